/*
 * Shows the image crop screen. It takes its view model from Koin with the navigation args, renders
 * PreviewContent from the view model's state, and turns each one-shot CropResult event into a
 * navigation call. A subscription result handed in by the caller is passed back to the view model
 * as an action, so purchase handling stays inside the view model's action flow. The screen never
 * changes state itself; all decisions come back through events.
 */
package yc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.CropMushroomImageArgs
import app.navigation.args.IdentificationResultArgs
import app.navigation.args.IdentificationResultArgs2
import app.crop.CropMushroomImageViewModel
import billing.result.BuySubscriptionResult
import app.crop.PreviewContent
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.ui.effects.CollectEffects

object CropMushroomImageDestination {
    @Composable
    fun Screen(
        navController: NavController,
        args: CropMushroomImageArgs,
        buySubscriptionResult: BuySubscriptionResult?
    ) {

        // The view model is created with the screen's navigation args as parameters.
        val viewModel: CropMushroomImageViewModel = koinViewModel { parametersOf(args) }
        // collectAsState recomposes the screen on each new state the view model emits.
        val state by viewModel.state.collectAsState()

        PreviewContent(
            state = state,
            onAction = viewModel::onAction
        )

        // Handle navigation with one-time events.
        CollectEffects(viewModel.events) { event ->
            when (event) {
                // Goes back one level to the previous screen, leaving the back stack otherwise as
                // it is.
                CropResult.FileCapture -> {
                    navController.navigateUp()
                }

                is CropResult.CropFileCapture -> {
                    navController.navigate(
                        route = IdentificationResultArgs2.identificationResult.buildRoute(
                            args = IdentificationResultArgs(
                                croppedImageFile = event.croppedImageFile,
                                originalImageFile = event.originalImageFile,
                                source = event.source,
                                collectionLocalIdToAdd = event.collectionLocalIdToAdd,
                                testError = null,
                            )
                        )
                    ) {
                        // Inclusive popUpTo removes the capture screen and everything above it,
                        // this crop screen included, so Back from the result does not return to
                        // crop or capture.
                        popUpTo(CaptureMushroomRoute.route.routePattern()) {
                            inclusive = true
                        }
                    }
                }

                is CropResult.UriCapture -> {
                    // The subscription screen is pushed on top, so this crop screen stays on the
                    // back stack beneath it.
                    navController.navigate(
                        DynamicSubscriptionDestination.DESTINATION.buildRoute(event.source)
                    )
                }

                is CropResult.PlantCapture -> {
                    // Return to the capture screen, removing it as well.
                    navController.popBackStack(CaptureMushroomRoute.route.routePattern(), inclusive = true)
                }
            }
        }

        // Keyed on the result, so it runs again only when a different value arrives;
        // recompositions with the same value do not resend it, and a null value sends nothing.
        LaunchedEffect(buySubscriptionResult) {
            buySubscriptionResult?.let { result ->
                viewModel.onAction(
                    CropMushroomImageActionUi.BuySubscriptionResultReceived(result)
                )
            }
        }
    }
}
