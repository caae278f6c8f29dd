/*
 * Draws the history result screen and wires it to IdentificationInHistoryViewModel: state feeds
 * Content, and each result page is drawn by the injected page provider. User input goes back to
 * the view model as ResultScreenEvent actions: page scroll changes, the chosen collection,
 * purchase results and system back. The view model's HistoryEvent effects become navigation,
 * bottom-sheet or snackbar actions. The collection sheet state is shared between the sheet
 * provider and the effect handler, so closing and opening both check the sheet's visibility first.
 */
package identification.history.result

import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.collection.select.BillingRepository
import app.collection.select.ObjectInfoInResultArgs
import app.collection.select.PriceRepository
import app.navigation.args.CaptureMushroomArgs
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.DetailsArgs
import app.ui.effects.CollectEffects
import app.ui.result.Content
import billing.result.BuySubscriptionResult
import kotlinx.coroutines.launch
import mushroom.identifier.app.R
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

object IdentificationInHistoryDestination {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Screen(
        navController: NavController,
        args: DetailsArgs,
        buyResult: BuySubscriptionResult?,
        objectInfoInResultScreenProvider: BillingRepository<ObjectInfoInResultArgs>,
        selectCollectionBottomSheetProvider: PriceRepository
    ) {
        // The details args are passed as a Koin parameter when the view model is created, so the
        // view model is built for this item.
        val viewModel = koinViewModel<IdentificationInHistoryViewModel> { parametersOf(args) }

        val state by viewModel.state.collectAsState()

        val snackbar = remember { SnackbarHostState() }

        // Each page gets its index as its position. Its scroll-to-top reports carry that same
        // index, so the view model can tell which page changed.
        Content(
            state = state,
            onAction = viewModel::onAction,
            snackbarHostState = snackbar,
            resultPageContent =
                { item, index ->
                    val argsResult =
                        ObjectInfoInResultArgs(
                            trackingId = item.trackingId,
                            serverObjectId = item.serverObjectId,
                            probability = item.probability,
                            collectionLocalIdToAdd = item.collectionLocalIdToAdd,
                            userImage = item.userImage,
                            fromHistory = item.fromHistory,
                            position = index,
                        )

                    objectInfoInResultScreenProvider.Screen(
                        navController = navController,
                        args = argsResult,
                        onContentScrolledToTop = { viewModel.onAction(ResultScreenEvent.CurrentResultPageScrolledToTopStateChanged(index, it)) },
                    )
                }
        )

        // Starts hidden. The same state object goes to the sheet provider and to the effect
        // handler below, so their visibility checks refer to the same sheet.
        val collectionSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

        // A selected collection is not handled here; it is sent to the view model as an action.
        selectCollectionBottomSheetProvider.show(
            sheetState = collectionSheetState,
            navController = navController,
            onResult = { result ->
                viewModel.onAction(ResultScreenEvent.CollectionForAddItemSelected(result))
            },
        )

        val context = LocalContext.current

        val scope = rememberCoroutineScope()
        CollectEffects(viewModel.effects) { effect ->
            when (effect) {
                HistoryEvent.CloseScreen -> {
                    // A close request first hides an open collection sheet and leaves the screen
                    // only when the sheet is already hidden. For example, a back press with the
                    // sheet open only dismisses the sheet.
                    if (collectionSheetState.isVisible) {
                        scope.launch {
                            collectionSheetState.hide()
                        }
                    } else {
                        navController.popBackStack()
                    }
                }

                HistoryEvent.OpenCollectionSelectForAddItem -> {
                    // Repeated open effects are ignored while the sheet is showing, so the show
                    // animation is not restarted.
                    if (!collectionSheetState.isVisible) {
                        scope.launch {
                            collectionSheetState.show()
                        }
                    }
                }

                is HistoryEvent.OpenNewCapture ->
                    navController.navigate(CaptureMushroomRoute.route.buildRoute(CaptureMushroomArgs(effect.source)))

                is HistoryEvent.OpenSubs ->
                    navController.navigate(DynamicSubscriptionDestination.DESTINATION.buildRoute(effect.source))

                // showSnackbar suspends until the snackbar is gone, so it runs in a launched
                // coroutine rather than blocking the effect handler.
                HistoryEvent.ShowItemAddedToCollectionSnackbar -> {
                    scope.launch {
                        // Dismissing the current snackbar first lets the new message appear at
                        // once instead of waiting in a queue behind it.
                        snackbar.currentSnackbarData?.dismiss()
                        snackbar.showSnackbar(
                            context.getString(R.string.catalog_item_added_to_collection))
                    }
                }
            }
        }

        // Keyed on buyResult, so this runs again only when a different result arrives. A null
        // result sends nothing.
        LaunchedEffect(buyResult) {
            buyResult?.let { viewModel.onAction(ResultScreenEvent.BuySubscriptionResultReceived(it)) }
        }

        // System back is intercepted and forwarded as an action instead of popping directly, so
        // the view model decides the outcome.
        BackHandler {
            viewModel.onAction(ResultScreenEvent.SystemBackClicked)
        }
    }
}
