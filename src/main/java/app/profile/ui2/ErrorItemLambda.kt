/*
 * Renders the error list item by extracting the throwable from the load state and showing
 * ErrorScreen, with its retry wired to onEvent.
 */
package app.profile.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.Unit
import objectinfo.inresult.ObjectInfoInResultAction
import objectinfo.ui.ObjectLoadState

class ErrorItemLambda(
    private val errorState: ObjectLoadState,
    private val onEvent: (ObjectInfoInResultAction) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Precondition: errorState is an ErrorState, otherwise this cast throws.
        val error = (errorState as ObjectLoadState.ErrorState).error
        val onTryAgainClickedAction = remember(onEvent) { RetryClickHandler(onEvent) }
        ErrorScreen(error = error, onTryAgainClicked = onTryAgainClickedAction)
    }
}
