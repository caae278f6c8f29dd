package attention.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import p0.I1_2

/**
 * Lambda-klasa ustawiająca [checkedState] na `true` i wywołująca w coroutine scope
 * zawieszającą akcję na [sheetState].
 */
class OpenSheetAction(
    private val scope: CoroutineScope,
    private val checkedState: MutableState<Boolean>,
    private val sheetState: I1_2,
) : () -> Unit {
    override fun invoke() {
        // The flag is set synchronously, before the suspending sheet call runs in the launched
        // coroutine.
        checkedState.value = true
        scope.launch { sheetState.d() }
    }
}
