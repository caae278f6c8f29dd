/*
 * Scrolls the list back to item 0 only when visible changes from true to false; sideEffectBoolean
 * keeps the previous visible value between calls.
 */
package app.recognition.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ScrollToTopCoroutine(scope: CoroutineScope, visible: Boolean, sideEffectBoolean: MutableState<Boolean>, listState: LazyListState) {
    if (sideEffectBoolean.value && !visible) {
        scope.launch { listState.scrollToItem(0) }
    }; sideEffectBoolean.value = visible
}
