/*
 * Navigation pop-up-to option that also removes the target destination itself from the back stack.
 */
package identification.result

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveLambda : Function1<PopUpToBuilder, Unit> {
    override fun invoke(
        builder: PopUpToBuilder
    ) {
        builder.inclusive = true
    }
}
