/*
 * Emits a single IconWithLabel when an instance is invoked as a composable.
 */
package app.capture2

import androidx.compose.runtime.Composable

class TrailingContent(val changed: Int) {
    @Composable
    operator fun invoke() {
        IconWithLabel()
    }
}
