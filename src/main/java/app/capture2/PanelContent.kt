/*
 * Holds the arguments for one ExpandableSection call and emits that call when the instance is
 * invoked as a composable.
 */
package app.capture2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PanelContent(
    val changed: Int,
    val defaults: Int,
    val modifier: Modifier,
    val onToggle: Function1<Boolean, Unit>,
    val enabled: Boolean
) {
    @Composable
    operator fun invoke() {
        ExpandableSection(
            modifier = if ((defaults and 1) != 0) Modifier else modifier,
            expanded = enabled,
            onToggle = onToggle
        )
    }
}
