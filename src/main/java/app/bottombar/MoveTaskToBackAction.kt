/*
 * Callback that moves the task holding this context's activity to the back instead of finishing
 * it.
 */
package app.bottombar

import android.content.Context
import app.support.findActivity

class MoveTaskToBackAction(
    private val context: Context,
) : () -> Unit {
    override operator fun invoke() {
        context.findActivity().moveTaskToBack(true)
    }
}
