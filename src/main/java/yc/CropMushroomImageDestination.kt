package yc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.CropMushroomImageArgs
import app.navigation.args.IdentificationResultArgs
import app.navigation.args.IdentificationResultDestination
import billing.result.BuySubscriptionResult
import features.identification.ui.crop.screen.CropMushroomImageScreen
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.effects.ObserveAsEvents

object CropMushroomImageDestination {
    @Composable
    fun Screen(
        navController: NavController,
        args: CropMushroomImageArgs,
        buySubscriptionResult: BuySubscriptionResult?
    ) {

        // The view model is created with the screen's navigation args as parameters.
        val viewModel: CropMushroomImageViewModel = koinViewModel { parametersOf(args) }
        val state by viewModel.state.collectAsState()

        CropMushroomImageScreen(
            state = state,
            onAction = viewModel::onAction
        )

        // Handle navigation with one-time events.
        ObserveAsEvents(viewModel.events) { event ->
            when (event) {
                CropResult.FileCapture -> {
                    navController.navigateUp()
                }

                is CropResult.CropFileCapture -> {
                    navController.navigate(
                        route = IdentificationResultDestination.buildRoute(
                            args = IdentificationResultArgs(
                                croppedImagePath = event.croppedImageFile,
                                originalImagePath = event.originalImageFile,
                                captureSource = event.source,
                                collectionLocalIdToAdd = event.collectionLocalIdToAdd,
                            )
                        )
                    ) {
                        popUpTo(CaptureMushroomRoute.routePattern) {
                            inclusive = true
                        }
                    }
                }

                is CropResult.UriCapture -> {
                    navController.navigate(
                        DynamicSubscriptionDestination.buildRoute(event.uri)
                    )
                }

                is CropResult.PlantCapture -> {
                    // Return to the capture screen, removing it as well.
                    navController.popBackStack(CaptureMushroomRoute.routePattern, inclusive = true)
                }
            }
        }

        LaunchedEffect(buySubscriptionResult) {
            buySubscriptionResult?.let { result ->
                viewModel.onAction(
                    CropMushroomImageActionUi.BuySubscriptionResultReceived(result)
                )
            }
        }
    }
}
