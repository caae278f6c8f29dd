/*
 * Default state-change callback that ignores every reported dismiss value.
 */
package app.ui.swipe

import androidx.compose.material.DismissValue

object NoOpStateChange : (DismissValue) -> Unit {
    override fun invoke(value: DismissValue) {}
}
