package identification.history.result

import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.collection.select.BillingRepository
import app.collection.select.ObjectInfoInResultArgs
import app.collection.select.PriceRepository
import app.navigation.args.CaptureMushroomArgs
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.DetailsArgs
import app.ui.effect.CollectEffects
import app.ui.result.ResultScreen
import billing.result.BuySubscriptionResult
import kotlinx.coroutines.launch
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

object IdentificationInHistoryDestination {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Screen(
        navController: NavController,
        args: DetailsArgs,
        buyResult: BuySubscriptionResult?,
        objectInfoInResultScreenProvider: BillingRepository,
        selectCollectionBottomSheetProvider: PriceRepository
    ) {
        val viewModel = koinViewModel<IdentificationInHistoryViewModel> { parametersOf(args) }

        val state by viewModel.state.collectAsState()

        val snackbar = remember { SnackbarHostState() }

        ResultScreen.Content(
            state = state,
            onEvent = viewModel::onAction,
            snackbar = snackbar,
            resultsContent =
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

                    objectInfoInResultScreenProvider.content(
                        navController = navController,
                        objectInfoInResultArgs = argsResult,
                        onCheckChanged = { viewModel.onAction(IdentificationInHistoryActionUi.ToggleItem(index, it)) },
                    )
                }
        )

        val collectionSheetState = rememberModalBottomSheetState()

        selectCollectionBottomSheetProvider.content(
            state = collectionSheetState,
            navController = navController,
            provideSelectedCollection = { result ->
                viewModel.onAction(IdentificationInHistoryActionUi.CollectionForAddItemSelected(result))
            },
        )

        val context = LocalContext.current

        CollectEffects(viewModel.effects) { scope, effect ->
            when (effect) {
                HistoryEvent.CloseScreen -> {
                    if (collectionSheetState.isVisible) {
                        scope.launch {
                            collectionSheetState.hide()
                        }
                    } else {
                        navController.popBackStack()
                    }
                }

                HistoryEvent.OpenCollectionSelectForAddItem -> {
                    if (!collectionSheetState.isVisible) {
                        scope.launch {
                            collectionSheetState.show()
                        }
                    }
                }

                is HistoryEvent.OpenNewCapture ->
                    navController.navigate(CaptureMushroomRoute.buildRoute(CaptureMushroomArgs(effect.source)))

                is HistoryEvent.OpenSubs ->
                    navController.navigate(DynamicSubscriptionDestination.buildRoute(args = effect.source))

                HistoryEvent.ShowItemAddedToCollectionSnackbar -> {
                    scope.launch {
                        snackbar.currentSnackbarData?.dismiss()
                        snackbar.showSnackbar(
                            context.getString(R.string.screen_result_item_added_to_collection))
                    }
                }
            }
        }

        LaunchedEffect(buyResult) {
            buyResult?.let { viewModel.onAction(IdentificationInHistoryActionUi.BuySubscriptionResultReceived(it)) }
        }

        BackHandler {
            viewModel.onAction(IdentificationInHistoryActionUi.SystemBackClicked)
        }
    }
}
