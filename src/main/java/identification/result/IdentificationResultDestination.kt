package identification.result

import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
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
import app.navigation.args.IdentificationResultRoute
import app.pager.ResultPage
import attention.ui.AttentionBottomSheet
import billing.result.BuySubscriptionResult
import events.EventEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import search.SearchArgs
import search.SearchDestination

object IdentificationResultDestination {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Screen(
        navController: NavController,
        args: IdentificationResultArgs,
        buySubscriptionResult: BuySubscriptionResult?,
        objectInfoInResultScreenProvider: BillingRepository,
        selectCollectionBottomSheetProvider: PriceRepository,
    ) {
        val viewModel = koinViewModel<IdentificationResultViewModel>(
            parameters = { parametersOf(args) }
        )

        val uiState by viewModel.state.stateFlow.collectAsState()
        val snackbarHostState = remember { SnackbarHostState() }
        ResultPage(
            state = uiState,
            onAction = viewModel::onAction,
            snackbarHostState = snackbarHostState,
            firstPage = { observedObject, index ->
                objectInfoInResultScreenProvider.Screen(
                    navController = navController,
                    args = with(observedObject) {
                        ObjectInfoInResultArgs(
                            trackingId = trackingId,
                            serverObjectId = serverObjectId,
                            probability = probability,
                            collectionLocalIdToAdd = collectionLocalIdToAdd,
                            userImage = userImage,
                            historyItemId = fromHistory,
                            pageIndex = index
                        )
                    },
                    pageEventHandler = BooleanEventLambda(viewModel, index)
                )
            },
        )

        val selectCollectionSheetState = rememberModalBottomSheetState()
        selectCollectionBottomSheetProvider.BottomSheet(
            sheetState = selectCollectionSheetState,
            navController = navController,
            onCollectionSelected = { collection ->
                viewModel.onAction(IdentificationResultActionUi.CollectionForAddItemSelected(collection))
            }
        )
        val attentionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val doNotRemindAgain = remember { mutableStateOf(false) }

        AttentionBottomSheet(
            sheetState = attentionSheetState,
            isChecked = doNotRemindAgain.value,
            onDoNotRemindAgainChanged = { doNotRemindAgain.value = it },
            onClose = { skipSheet ->
                viewModel.onAction(
                    IdentificationResultActionUi.AttentionSheetDismissed(
                        doNotRemindAgain = doNotRemindAgain.value,
                        isByOkThanks = skipSheet
                    )
                )
            }
        )

        val context = LocalContext.current

        EventEffect(
            eventFlow = viewModel.state.asEventFlow(),
            onEvent = { coroutineScope: CoroutineScope, event: UiEvent ->
                when (event) {
                    UiEvent.CloseScreen -> {
                        // An open sheet is hidden first; only then the screen is left
                        when {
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
                            CaptureMushroomRoute.buildRoute(
                                CaptureMushroomArgs(
                                    source = event.source,
                                    autoAddToCollectionLocalId = event.collectionLocalIdToAdd,
                                )
                            )
                        ) {
                            popUpTo(IdentificationResultRoute.routePattern()) {
                                inclusive = true
                            }
                        }
                    }

                    is UiEvent.OpenSearch -> {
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
                            DynamicSubscriptionDestination.buildRoute(
                                requestId = event.source,
                            )
                        )
                    }

                    UiEvent.ShowItemAddedToCollectionSnackbar -> {
                        coroutineScope.launch {
                            snackbarHostState.currentSnackbarData?.dismiss()
                            snackbarHostState.showSnackbar(
                                message = context.getString(R.string.catalog_item_added_to_collection),
                            )
                        }
                    }
                }
            }
        )

        LaunchedEffect(buySubscriptionResult) {
            if (buySubscriptionResult != null) {
                viewModel.onAction(
                    IdentificationResultActionUi.BuySubscriptionResultReceived(
                        result = buySubscriptionResult
                    )
                )
            }
        }

        BackHandler {
            viewModel.onAction(IdentificationResultActionUi.SystemBackClicked)
        }
    }
}
