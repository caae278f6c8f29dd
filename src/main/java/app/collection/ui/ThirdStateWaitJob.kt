/*
 * Suspends until the given modal bottom sheet finishes hiding, as a job run in a coroutine scope.
 */
package app.collection.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class ThirdStateWaitJob(
    private val sheetState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
