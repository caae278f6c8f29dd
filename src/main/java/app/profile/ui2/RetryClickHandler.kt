/*
 * Adapts the error screen's try-again callback into a RetryClick action sent to onEvent.
 */
package app.profile.ui2

import kotlin.Unit
import objectinfo.inresult.ObjectInfoInResultAction

class RetryClickHandler(private val onEvent: (ObjectInfoInResultAction) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ObjectInfoInResultAction.RetryClick)
    }
}
