/*
 * Shows the identification results as a pager, along with a collection-picker sheet and an
 * attention sheet, and turns view-model output into sheet animations, navigation and a snackbar.
 * User input goes to viewModel.onAction as ResultsEvent values. The view model answers through
 * state, which is rendered by ResultPage, and through one-off UiEvent values, which are handled in
 * CollectEffects. Both sheet states, the snackbar host and the coroutine scope are shared between
 * the composables that draw them and the effect handler that drives them. Each of these is
 * remembered before CollectEffects so that its lambda can capture them.
 */
package identification.result

import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.rememberCoroutineScope
import mushroom.identifier.app.R
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.collection.select.BillingRepository
import app.collection.select.ObjectInfoInResultArgs
import app.collection.select.PriceRepository
import app.navigation.args.CaptureMushroomArgs
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.IdentificationResultArgs
import app.navigation.args.IdentificationResultArgs2
import app.pager.ResultPage
import attention.ui.AttentionBottomSheet
import billing.result.BuySubscriptionResult
import app.ui.effects.CollectEffects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import search.SearchArgs
import search.SearchDestination

object IdentificationResultDestination {
    /**
     * A non-null buySubscriptionResult is forwarded to the view model once for each distinct
     * value; null means no purchase result is pending.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Screen(
        navController: NavController,
        args: IdentificationResultArgs,
        buySubscriptionResult: BuySubscriptionResult?,
        objectInfoInResultScreenProvider: BillingRepository<ObjectInfoInResultArgs>,
        selectCollectionBottomSheetProvider: PriceRepository,
    ) {
        // Koin builds the view model only on first request for the current ViewModelStoreOwner, so
        // args are read at creation and ignored on later recompositions.
        val viewModel = koinViewModel<IdentificationResultViewModel>(
            parameters = { parametersOf(args) }
        )

        // Each new state emission recomposes ResultPage with the latest results and page data.
        val uiState by viewModel.state.collectAsState()
        // Remembered so that queued and visible snackbars survive recomposition; the same instance
        // is used by ResultPage and the snackbar effect below.
        val snackbarHostState = remember { SnackbarHostState() }
        // The index passed to resultPageContent is the page position. It becomes both the position
        // argument and the page key in the scroll-to-top event, so the view model can tell which
        // page changed.
        ResultPage(
            state = uiState,
            onAction = viewModel::onAction,
            snackbarHostState = snackbarHostState,
            resultPageContent = { observedObject, index ->
                objectInfoInResultScreenProvider.Screen(
                    navController = navController,
                    args = with(observedObject) {
                        // Per-page arguments are copied field by field from the observed object,
                        // with the page index added as position.
                        ObjectInfoInResultArgs(
                            trackingId = trackingId,
                            serverObjectId = serverObjectId,
                            probability = probability,
                            collectionLocalIdToAdd = collectionLocalIdToAdd,
                            userImage = userImage,
                            fromHistory = fromHistory,
                            position = index
                        )
                    },
                    onContentScrolledToTop = { viewModel.onAction(ResultsEvent.CurrentResultPageScrolledToTopStateChanged(index, it)) }
                )
            },
        )

        // Starts hidden and is opened only by OpenCollectionSelectForAddItem.
        val selectCollectionSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        // The picked collection goes back to the view model, which decides what to add and whether
        // to emit the snackbar event.
        selectCollectionBottomSheetProvider.show(
            sheetState = selectCollectionSheetState,
            navController = navController,
            onResult = { collection ->
                viewModel.onAction(ResultsEvent.CollectionForAddItemSelected(collection))
            }
        )
        // skipHalfExpanded makes show() go straight to the fully expanded state.
        val attentionSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        // The checkbox value lives only in this composition and is not saved across configuration
        // changes. It is read when the sheet is dismissed, not when it changes.
        val doNotRemindAgain = remember { mutableStateOf(false) }

        // skipSheet tells the view model whether the sheet was closed with the OK-thanks action
        // rather than dismissed some other way.
        AttentionBottomSheet(
            sheetState = attentionSheetState,
            doNotRemindAgain = doNotRemindAgain.value,
            onDoNotRemindAgainChanged = { doNotRemindAgain.value = it },
            onDismissed = { skipSheet ->
                viewModel.onAction(
                    ResultsEvent.AttentionSheetDismissed(
                        doNotRemindAgain = doNotRemindAgain.value,
                        byOkThanks = skipSheet
                    )
                )
            }
        )

        val context = LocalContext.current

        // Sheet animations and snackbars launched here are cancelled when the screen leaves
        // composition.
        val coroutineScope = rememberCoroutineScope()
        CollectEffects(
            effects = viewModel.events,
            onEffect = { event: UiEvent ->
                when (event) {
                    UiEvent.CloseScreen -> {
                        // An open sheet is hidden first; only then the screen is left
                        when {
                            // The selection sheet is checked first, so if both sheets are visible,
                            // one CloseScreen hides only it.
                            selectCollectionSheetState.isVisible -> {
                                coroutineScope.launch { selectCollectionSheetState.hide() }
                            }

                            attentionSheetState.isVisible -> {
                                coroutineScope.launch { attentionSheetState.hide() }
                            }

                            else -> navController.navigateUp()
                        }
                    }

                    UiEvent.OpenCollectionSelectForAddItem -> {
                        // Prevents restarting the show animation when the sheet is already up.
                        if (!selectCollectionSheetState.isVisible) {
                            coroutineScope.launch { selectCollectionSheetState.show() }
                        }
                    }

                    UiEvent.OpenAttentionBottomSheet -> {
                        if (!attentionSheetState.isVisible) {
                            coroutineScope.launch { attentionSheetState.show() }
                        }
                    }

                    is UiEvent.OpenNewCapture -> {
                        navController.navigate(
                            CaptureMushroomRoute.route.buildRoute(
                                CaptureMushroomArgs(
                                    source = event.source,
                                    collectionLocalIdToAdd = event.collectionLocalIdToAdd,
                                )
                            )
                        ) {
                            // Inclusive popUpTo removes this result screen from the back stack, so
                            // going back from capture skips it.
                            popUpTo(IdentificationResultArgs2.identificationResult.routePattern()) {
                                inclusive = true
                            }
                        }
                    }

                    is UiEvent.OpenSearch -> {
                        // Search is pushed on top, so the result screen stays in the back stack
                        // beneath it.
                        navController.navigate(
                            SearchDestination.buildRoute(
                                SearchArgs(
                                    source = event.source,
                                    collectionLocalIdToAdd = event.collectionLocalIdToAdd,
                                )
                            )
                        )
                    }

                    is UiEvent.OpenSubs -> {
                        navController.navigate(
                            DynamicSubscriptionDestination.DESTINATION.buildRoute(
                                source = event.source,
                            )
                        )
                    }

                    UiEvent.ShowItemAddedToCollectionSnackbar -> {
                        coroutineScope.launch {
                            // Dismissing the current snackbar first lets the new one appear at
                            // once, because showSnackbar otherwise waits for the visible one to
                            // finish.
                            snackbarHostState.currentSnackbarData?.dismiss()
                            snackbarHostState.showSnackbar(
                                message = context.getString(R.string.catalog_item_added_to_collection),
                            )
                        }
                    }
                }
            }
        )

        // Keyed on the result, so the same value is not delivered twice across recompositions and
        // only a new value re-runs the block.
        LaunchedEffect(buySubscriptionResult) {
            if (buySubscriptionResult != null) {
                viewModel.onAction(
                    ResultsEvent.BuySubscriptionResultReceived(
                        result = buySubscriptionResult
                    )
                )
            }
        }

        // System back is always routed through the view model; the screen closes only if the view
        // model replies with CloseScreen.
        BackHandler {
            viewModel.onAction(ResultsEvent.SystemBackClicked)
        }
    }
}
