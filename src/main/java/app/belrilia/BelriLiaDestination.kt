/*
 * Hosts the screen by getting its view model and the floating subscription banner's view model
 * from Koin, then drawing both states through one BannerScreen. Actions go into the two view
 * models through their onAction handlers. Navigation comes back out as one-shot events, and each
 * event is turned here into a NavController call.
 */
package app.belrilia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import app.navigation.args.CaptureMushroomArgs
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.DetailsArgs
import app.navigation.args.IdentificationInHistoryRoute
import app.ui.list.BannerScreen
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import ui.banner.floating.FloatingSubsBannerPlateViewModel
import app.ui.effects.CollectEffects

object BelriLiaDestination {
    @Composable
    fun Screen(
        navController: NavController
    ) {
        val viewModel: BelriLiaViewModel = koinViewModel<BelriLiaViewModel>()
        // Both state flows are collected as Compose state, so each new emission recomposes
        // BannerScreen.
        val state by viewModel.state.collectAsState()
        val bannerViewModel: FloatingSubsBannerPlateViewModel = koinViewModel<FloatingSubsBannerPlateViewModel>()
        val bannerState by bannerViewModel.state.collectAsState()
        BannerScreen(state = state, onAction = viewModel::onAction, bannerState = bannerState, onBannerAction = bannerViewModel::onAction)

        // Navigation side effects emitted by the view model
        CollectEffects(viewModel.trackerEvents) { event ->
            when (event) {
                // Closing pops this destination off the back stack rather than navigating to a new
                // one.
                BelriLiaEvent.CloseScreen -> navController.popBackStack()

                is BelriLiaEvent.OpenCaptureIdentify -> {
                    // The second argument is passed as null; only the event's capture source
                    // varies.
                    val captureRoute = CaptureMushroomArgs(event.source, null)

                    // Each route is built as a string from its typed args before navigating.
                    val captureRouteString = CaptureMushroomRoute.Companion.route.buildRoute(captureRoute)
                    navController.navigate(captureRouteString)
                }

                is BelriLiaEvent.OpenIdentificationHistoryResult -> {
                    val result = DetailsArgs(event.trackingId)
                    val device =  IdentificationInHistoryRoute.Companion.route.buildRoute(result)
                    navController.navigate(device)
                }

                is BelriLiaEvent.OpenSubs -> {
                    // The subscription route is built from the event's account source, which
                    // defaults to the snap history source.
                    val route = DynamicSubscriptionDestination.DESTINATION.buildRoute(event.source)
                    navController.navigate(route)
                }
            }
        }
    }
}
