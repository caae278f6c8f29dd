/*
 * Shows a modal bottom sheet for picking a collection and connects a Koin-provided view model to
 * it. show opens SheetBody with no moving args and an item count of 1. SheetBody collects
 * view-model state and derives a 0..1 value from the sheet's progress, which sets the corner
 * radius and the action list's weight. It shows the name dialog when state asks for it and turns
 * view-model effects into a hide followed by a result callback or navigation. Two launched effects
 * feed the view model the item count and each return of the sheet from hidden.
 */
package app.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.collection.select.PriceRepository
import app.collection.select.SelectCollectionMovingArgs
import app.collection.select.SelectCollectionResult
import app.ui.effects.CollectEffects
import app.items.DialogMode
import app.items.MushroomsCollectionNameDialog
import app.ui.actions.ActionList
import navigation.subscription.DynamicSubscriptionDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@ExperimentalMaterialApi
internal object SelectCollectionSheet : PriceRepository {

    /**
     * Gives SheetBody null moving args and an item count of 1.
     */
    @Composable
    override fun show(
        sheetState: ModalBottomSheetState,
        navController: NavController,
        onResult: (SelectCollectionResult) -> Unit,
    ) {
        SheetBody(
            movingArgs = null,
            itemsCount = 1,
            sheetState = sheetState,
            navController = navController,
            onResult = onResult,
        )
    }

    @Composable
    fun SheetBody(
        movingArgs: SelectCollectionMovingArgs?,
        itemsCount: Int,
        sheetState: ModalBottomSheetState,
        navController: NavController,
        onResult: (SelectCollectionResult) -> Unit,
    ) {

        // movingArgs is passed as the view model's creation parameter.
        val vm: SelectMushroomsCollectionViewModel = koinViewModel(
            parameters = {
                parametersOf(movingArgs)
            }
        )
        val state by vm.state.collectAsState()

        // Because remember is keyed on progress, the derived state is rebuilt whenever progress
        // changes.
        val titleContentAlphaAnimation by remember(sheetState.progress) {
            derivedStateOf {
                // A value below 1 is flipped to 1 minus itself, and 1 or above is kept, then
                // clamped: progress 0.25 gives 0.75, while 1 gives 1.
                val progress = sheetState.progress.let {
                    (if (it < 1f) 1f - it else it).coerceIn(0f, 1f)
                }
                progress
            }
        }

        // With the derived value 0.75, the top corners get 32dp × 0.25 = 8dp; at 1 they are
        // square.
        val cornerRadius = 32.dp * (1f - titleContentAlphaAnimation)

        // The layout wraps empty content, so only the sheet itself is drawn.
        ModalBottomSheetLayout(
            sheetContent = {
                ActionList(
                    weight = titleContentAlphaAnimation,
                    state = state,
                    onAction = vm::onAction
                )
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(
                topStart = cornerRadius,
                topEnd = cornerRadius,
            ),
            sheetBackgroundColor = Color(0xFFE5E2C1),
            content = {}
        )

        if (state.showAddNewCollectionDialog) {
            // Dismissing and confirming send the same event, with a null name for dismissal.
            MushroomsCollectionNameDialog(
                mode = DialogMode.ADD,
                onDismiss = { vm.onAction(CollectionsSheetEvent.NewCollectionNameSubmitted(null)) },
                onConfirmName = { vm.onAction(CollectionsSheetEvent.NewCollectionNameSubmitted(it)) },
            )
        }

        // coroutineScope makes each effect's handling wait until its launched hide and follow-up
        // finish. Every branch does nothing if the sheet is already not visible.
        CollectEffects(vm.effects) { effect -> coroutineScope {
            when (effect) {
                CollectionSheetEffect.Close -> if (sheetState.isVisible) launch {
                    sheetState.hide()
                }

                is CollectionSheetEffect.CloseWithResult -> if (sheetState.isVisible) launch {
                    // The result is delivered only after hide returns; if hide is cancelled,
                    // onResult is skipped.
                    sheetState.hide()
                    onResult(
                        SelectCollectionResult(
                            collectionLocalId = effect.collectionLocalId,
                            isNew = effect.isNew,
                        )
                    )
                }

                is CollectionSheetEffect.OpenSubs -> if (sheetState.isVisible) launch {
                    sheetState.hide()
                    // Navigation happens only once the sheet has finished hiding.
                    navController.navigate(
                        DynamicSubscriptionDestination.DESTINATION.buildRoute(effect.source)
                    )
                }
            }
        } }

        // Keyed on itemsCount, so it restarts and resends whenever the count changes.
        LaunchedEffect(key1 = itemsCount) {
            SendEventEffect(
                vm = vm,
                itemsCount = itemsCount,
            )()
        }

        // The Unit key starts this once and keeps it running for as long as SheetBody stays in
        // composition.
        LaunchedEffect(Unit) {
            CollectVisibilityEffect(
                sheetState = sheetState,
                vm = vm,
            )()
        }
    }

    // Notifies the view model whenever the sheet is shown.
    private class CollectVisibilityEffect(
        private val sheetState: ModalBottomSheetState,
        private val vm: SelectMushroomsCollectionViewModel,
    ) : suspend () -> Unit {
        /**
         * Reads currentValue through snapshotFlow and maps it to "not hidden". Deduplication means
         * moving between two non-hidden values does not repeat SheetShown; it fires again only
         * after a hidden value is seen first.
         */
        override suspend fun invoke() {
            snapshotFlow(ReadVisibilityLambda(sheetState))
                .mapHiddenState()
                .distinctUntilChanged()
                .collect(HiddenStateCollector(vm))
        }

        private class ReadVisibilityLambda(private val sheetState: ModalBottomSheetState) :
            () -> ModalBottomSheetValue {
            override fun invoke() = sheetState.currentValue
        }

        /**
         * Cold flow: each collect subscribes upstream again with a fresh mapper.
         */
        private class HiddenStateFlow(
            private val upstream: Flow<ModalBottomSheetValue>,
        ) : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                upstream.collect(HiddenStateMapper(collector))
            }
        }

        // Emits true while the sheet is not hidden.
        private class HiddenStateMapper(
            private val downstream: FlowCollector<Boolean>,
        ) : FlowCollector<ModalBottomSheetValue> {
            override suspend fun emit(value: ModalBottomSheetValue) {
                downstream.emit(value != ModalBottomSheetValue.Hidden)
            }
        }

        private class HiddenStateCollector(
            private val vm: SelectMushroomsCollectionViewModel,
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // A false value is ignored, so hiding the sheet sends no event.
                if (value) {
                    vm.onAction(CollectionsSheetEvent.SheetShown)
                }
            }
        }

        private fun Flow<ModalBottomSheetValue>.mapHiddenState(): Flow<Boolean> {
            return HiddenStateFlow(this)
        }
    }

    private class SendEventEffect(
        private val vm: SelectMushroomsCollectionViewModel,
        private val itemsCount: Int,
    ) : suspend () -> Unit {
        /**
         * Sends the count captured when this effect was created.
         */
        override suspend fun invoke() {
            vm.onAction(CollectionsSheetEvent.ItemsCountChanged(itemsCount))
        }
    }
}
