package app.collection.ui

import android.content.Context
import androidx.activity.compose.BackHandler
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
import effects.CollectEffects
import features.collection.nav.MushroomsCollectionArgs
import ui.banner.floating.FloatingSubsBannerPlateViewModel
import org.koin.androidx.compose.koinViewModel
import u2.m_2

object MushroomsCollectionDestination {

    internal suspend fun showItemDeletedSnackbar(
        snackbarHostState: SnackbarHostState,
        context: Context,
        event: CollectionEvent.ShowItemInCollectionDeletedSnackbar,
        onAction: (MushroomsCollectionActionUi) -> Unit
    ) {
        val snackbarResult = snackbarHostState.showSnackbar(
            context.getString(R.string.item_removed_from_collection),
            context.getString(R.string.undo)
        )
        if (snackbarResult == SnackbarResult.ActionPerformed) {
            onAction(
                MushroomsCollectionActionUi.UndoItemInCollectionDeleted(
                    event.itemInCollectionLocalId,
                    event.workId
                )
            )
        }
    }

    internal suspend fun showQuantitySnackbarAction(
        snackbarHostState: SnackbarHostState,
        context: Context,
        event: CollectionEvent.ShowItemsMovedToAnotherCollectionSnackbar,
        onAction: (MushroomsCollectionActionUi) -> Unit
    ) {
        val snackbarResult = snackbarHostState.showSnackbar(
            context.resources.getQuantityString(
                R.plurals.quantity_moved_to_new_collection,
                event.itemsLocalIds.size
            ),
            context.getString(R.string.undo)
        )
        if (snackbarResult == SnackbarResult.ActionPerformed) {
            onAction(
                MushroomsCollectionActionUi.UndoItemsMovedToAnotherCollection(
                    event.newCollectionLocalId,
                    event.isNewCreatedCollection,
                    event.itemsLocalIds,
                    event.workId
                )
            )
        }

    }

    @Composable
    fun Screen(
        navController: m_2,
        args: MushroomsCollectionArgs,
        buySubscriptionResult: BuySubscriptionResult?
    ) {
        val factory = ProvideCollectionLambda(args)
        val viewModel: MushroomsCollectionViewModel = koinViewModel(parameters = factory)
        val state by viewModel.state.stateFlow.collectAsState()
        val floatingBannerViewModel: FloatingSubsBannerPlateViewModel = koinViewModel()
        val bannerState by floatingBannerViewModel.state.stateFlow.collectAsState()
        val snackbarHostState = remember { SnackbarHostState() }
        val context = LocalContext.current

        BannerContent(
            state = state,
            onAction = viewModel::onAction,
            bannerState = bannerState,
            onFloatingAction = floatingBannerViewModel::onAction,
            hostState = snackbarHostState
        )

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

        SelectCollectionSheet.SheetBody(
            arguments = SelectCollectionMovingArgs(
                movingItemsFromCollectionId = args.collectionLocalId
            ),
            selectedCount = state.selectedItemsCount,
            selectCollectionSheetState,
            navController,
            { result: SelectCollectionResult ->
                viewModel.onAction(MushroomsCollectionActionUi.CollectionForMoveItemsSelected(result))
            }
        )

        CollectEffects(
            viewModel.state.effectsFlow(),
            onEffect = CollectionScreenEffects(
                sheetState,
                actionBottomSheetState,
                selectCollectionSheetState,
                navController,
                snackbarHostState,
                context,
                viewModel
            )
        )
        LaunchedEffect(
            key1 = buySubscriptionResult,
            block = CollectionScreenSeventhEffect(buySubscriptionResult, viewModel)
        )
        BackHandler(onBack = CollectionStateLambda(viewModel, sheetState, selectCollectionSheetState))
    }
}
