/*
 * Turns a callback into a confirmValueChange check that accepts every target and calls back only
 * for targets other than Default.
 */
package ui.banner.floating

import androidx.compose.runtime.Immutable

@Immutable
internal class ValueChangeForwarder(
    private val onValueChange: (value: EditProfileAction) -> Unit
) : (EditProfileAction) -> Boolean {
    override fun invoke(value: EditProfileAction): Boolean {
        if (value != EditProfileAction.Default) {
            onValueChange(value)
            return true
        }
        return true
    }
}
