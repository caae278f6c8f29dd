/*
 * Emits a single CaptureLabel when an instance is invoked as a composable.
 */
package app.capture2

import androidx.compose.runtime.Composable

class SecondaryContent(val changed: Int) {
    @Composable
    operator fun invoke() {
        CaptureLabel()
    }
}
