/*
 * Shows the dynamic subscription banner as a navigation destination: Screen builds a
 * SubsBannerViewModel from the route args, renders its error state, and turns the view model's
 * one-off events into navigation. Input, including the back press, goes in through onAction.
 */
package app.subscription.banner

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import app.navigation.openInCustomTab
import app.ui.effects.CollectEffects
import app.ui.notice.showErrorScreen
import app.utils.findActivity
import main.MainScreenRoute
import navigation.subscription.DynamicSubscriptionArgs
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

object DynamicSubscriptionDestination {

    @Composable
    fun Screen(
        navController: NavController,
        args: DynamicSubscriptionArgs,
    ) {
        // Koin hands args to the view model it creates.
        val viewModel: SubsBannerViewModel = koinViewModel { parametersOf(args) }
        val state by viewModel.stateHolder.state.collectAsState()
        showErrorScreen(state, viewModel::onAction)
        val context = LocalContext.current

        CollectEffects(viewModel.stateHolder.events) { action ->
            when (action) {
                NavigationAction.CloseScreen -> {
                    navController.popBackStack()
                }
                // PopUpToInclusive also removes this banner entry, so pressing back from main does
                // not return here.
                NavigationAction.OpenMain -> navController.navigate(MainScreenRoute.route) {
                    popUpTo(navigation.subscription.DynamicSubscriptionDestination.DESTINATION.routePattern(), PopUpToInclusive)
                }

                is NavigationAction.CloseScreenWithResult -> {
                    // The result goes to the nearest previous entry that is not a navigation graph
                    val entry = navController.currentBackStack.value.asReversed()
                        .drop(1)
                        .asSequence()
                        .firstOrNull { it.destination !is NavGraph }
                    // The result is set before popBackStack, while the entry is still on the
                    // stack; with no such entry the result is dropped but the screen still closes.
                    entry?.savedStateHandle?.set("BuySubscriptionResult", action.result)
                    navController.popBackStack()
                }

                is NavigationAction.OpenUrlInApp -> {
                    context.findActivity().openInCustomTab(
                        action.url
                    )
                }
            }
        }
        // Back goes through the view model as Close, so the view model picks the navigation event
        // that follows.
        BackHandler {
            viewModel.onAction(SubsBannerAction.Close)
        }
    }
}
