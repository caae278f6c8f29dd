/*
 * Builds the mushroom collection screen in Compose and holds the two undo-snackbar helpers that
 * the snackbar jobs call. Screen gets its view model from Koin using parameters built from the
 * args. It renders the banner content, three bottom sheets and the collection picker. It then
 * routes view-model effects, the subscription purchase result and back presses to handler objects
 * built from the same sheet states, snackbar host, context and view model. Each snackbar helper
 * suspends until its snackbar closes and reports back through onAction only when the user taps
 * undo.
 */
package app.collection.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.banner.ActionBottomSheet
import app.banner.BannerContent
import app.banner.OptionsBottomSheet
import app.collection.select.SelectCollectionMovingArgs
import app.collection.select.SelectCollectionResult
import app.ui.SelectCollectionSheet
import billing.result.BuySubscriptionResult
import app.ui.effects.CollectEffects
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavController
import mushroom.identifier.app.R
import features.collection.nav.MushroomsCollectionArgs
import ui.banner.floating.FloatingSubsBannerPlateViewModel
import org.koin.androidx.compose.koinViewModel

object MushroomsCollectionDestination {

    internal suspend fun showItemDeletedSnackbar(
        snackbarHostState: SnackbarHostState,
        context: Context,
        event: CollectionEvent2.ShowItemInCollectionDeletedSnackbar,
        onAction: (CollectionEvent) -> Unit
    ) {
        // showSnackbar suspends until the snackbar closes, so this helper returns only after the
        // user acts or the snackbar times out.
        val snackbarResult = snackbarHostState.showSnackbar(
            context.getString(R.string.item_removed_from_collection),
            context.getString(R.string.undo)
        )
        // A timeout or a dismissal returns SnackbarResult.Dismissed, so no undo event is sent
        // then.
        if (snackbarResult == SnackbarResult.ActionPerformed) {
            onAction(
                CollectionEvent.UndoItemInCollectionDeleted(
                    event.itemInCollectionLocalId,
                    event.workId
                )
            )
        }
    }

    internal suspend fun showQuantitySnackbarAction(
        snackbarHostState: SnackbarHostState,
        context: Context,
        event: CollectionEvent2.ShowItemsMovedToAnotherCollectionSnackbar,
        onAction: (CollectionEvent) -> Unit
    ) {
        // The plural form follows the number of moved ids, for example 1 picks the "one" entry and
        // 3 the "other" entry in English.
        val snackbarResult = snackbarHostState.showSnackbar(
            context.resources.getQuantityString(
                R.plurals.quantity_moved_to_new_collection,
                event.itemsLocalIds.size
            ),
            context.getString(R.string.undo)
        )
        if (snackbarResult == SnackbarResult.ActionPerformed) {
            // The undo event passes along every field of the move event, so the view model
            // receives the target collection, the new-collection flag, the moved ids and the work
            // id.
            onAction(
                CollectionEvent.UndoItemsMovedToAnotherCollection(
                    event.newCollectionLocalId,
                    event.isNewCreatedCollection,
                    event.itemsLocalIds,
                    event.workId
                )
            )
        }

    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Screen(
        navController: NavController,
        args: MushroomsCollectionArgs,
        buySubscriptionResult: BuySubscriptionResult?
    ) {
        // ProvideCollectionLambda(args) is passed as Koin's parameters, so the view model is
        // created with this screen's args.
        val factory = ProvideCollectionLambda(args)
        val viewModel: MushroomsCollectionViewModel = koinViewModel(parameters = factory)
        val state by viewModel.state.collectAsState()
        val floatingBannerViewModel: FloatingSubsBannerPlateViewModel = koinViewModel()
        val bannerState by floatingBannerViewModel.state.collectAsState()
        // remember keeps one SnackbarHostState across recompositions, so BannerContent and the
        // effect handlers share the same host.
        val snackbarHostState = remember { SnackbarHostState() }
        val context = LocalContext.current

        BannerContent(
            state = state,
            onAction = viewModel::onAction,
            bannerState = bannerState,
            onBannerAction = floatingBannerViewModel::onAction,
            snackbarHostState = snackbarHostState
        )

        // With skipHalfExpanded set to true, this sheet moves straight between hidden and
        // expanded, while the picker sheet below keeps its half-expanded stop.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true
        )
        OptionsBottomSheet(sheetState, state.optionsMenu, viewModel::onAction)

        val actionBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        ActionBottomSheet(actionBottomSheetState, viewModel::onAction)

        val selectCollectionSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = false
        )

        // The picker gets the current collection id and the selected count, and its result comes
        // back to the view model as CollectionForMoveItemsSelected.
        SelectCollectionSheet.SheetBody(
            movingArgs = SelectCollectionMovingArgs(
                currentCollectionLocalId = args.collectionLocalId
            ),
            itemsCount = state.selectedItemsCount,
            selectCollectionSheetState,
            navController,
            { result: SelectCollectionResult ->
                viewModel.onAction(CollectionEvent.CollectionForMoveItemsSelected(result))
            }
        )

        // This scope is tied to the composition, so sheet and snackbar jobs launched from it are
        // cancelled when the screen leaves composition.
        val effectScope = rememberCoroutineScope()
        val onEffect = CollectionScreenEffects(
                sheetState,
                actionBottomSheetState,
                selectCollectionSheetState,
                navController,
                snackbarHostState,
                context,
                viewModel
            )
        // Each effect from the view model is passed with effectScope to the single handler built
        // above.
        CollectEffects(viewModel.effects) { onEffect(effectScope, it) }
        // Keyed on buySubscriptionResult, the block restarts only when a different result arrives,
        // not on every recomposition.
        LaunchedEffect(
            key1 = buySubscriptionResult,
            block = CollectionScreenSeventhEffect(buySubscriptionResult, viewModel)
        )
        // The back press handler is built from the view model, the options sheet and the picker
        // sheet.
        BackHandler(onBack = CollectionStateLambda(viewModel, sheetState, selectCollectionSheetState))
    }
}
