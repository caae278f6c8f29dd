/*
 * Pop-up option that makes popUpTo also remove its target.
 */
package app.subscription.banner

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(it: PopUpToBuilder) {
        it.inclusive = true
    }
}
