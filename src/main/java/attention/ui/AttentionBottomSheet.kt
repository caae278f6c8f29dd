/*
 * Shows a modal bottom sheet whose content edits a do-not-remind option and offers a continue
 * action that sets a flag and hides the sheet. A launched effect watches the sheet state and
 * passes that flag to onDismissed once the sheet closes.
 */
package attention.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
@Suppress("LongMethod")
fun AttentionBottomSheet(
    sheetState: ModalBottomSheetState,
    doNotRemindAgain: Boolean,
    onDoNotRemindAgainChanged: (Boolean) -> Unit,
    onDismissed: (Boolean) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Distinguishes closing through the content's action from other closes, which leave it false.
    var showSecondSheetContent by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
    val containerColor = Color(0xFFF7F3ED)
    ModalBottomSheetLayout(
        sheetContent = {
            AttentionBottomSheetContent(doNotRemindAgain, onDoNotRemindAgainChanged) {
                // Set before hide() starts, so the flag is already true when the collector sees
                // the Hidden state.
                showSecondSheetContent = true
                coroutineScope.launch {
                    sheetState.hide()
                }
            }
        },
        sheetState = sheetState,
        sheetShape = shape,
        sheetBackgroundColor = containerColor,
        content = contentLambda,
    )

    // Report the dismissal once, as soon as the sheet becomes hidden, then reset the flag
    LaunchedEffect(Unit) {
        // dropWhile skips the Hidden state held before the sheet first opens, so only a later
        // return to Hidden counts, and take(1) ends collection after that single report.
        snapshotFlow { sheetState.currentValue }
            .dropWhile { it == ModalBottomSheetValue.Hidden }
            .filter { it == ModalBottomSheetValue.Hidden }
            .take(1)
            .collect {
                onDismissed(showSecondSheetContent)
                showSecondSheetContent = false
            }
    }
}
