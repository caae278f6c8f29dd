/*
 * Hosts the onboarding screen. It takes an OnboardingViewModel from Koin, renders the view model's
 * state, and sends the screen's actions, system back presses and the end of the native splash to
 * it as OnboardingAction values. The view model answers with one-off effects, which are handled
 * here by navigating, hiding the task or opening a custom tab. Both navigations pop
 * MainScreenContentRoute, inclusive, off the back stack.
 */
package mainscreen

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.navigation.openInCustomTab
import app.ui.effects.CollectEffects
import billing.result.AccountSource
import main.MainScreenRoute
import mainroute.MainScreenContentRoute
import navigation.subscription.DynamicSubscriptionDestination
import onboarding.OnboardingAction
import onboarding.OnboardingEffect
import onboarding.OnboardingViewModel
import onboarding.ui.compose.OnboardingScreen
import org.koin.androidx.compose.koinViewModel

// The onboarding route: the onboarding screen and where its effects lead.
object MainScreenContent {

    @Composable
    fun Screen(navController: NavController) {
        val viewModel: OnboardingViewModel = koinViewModel()
        val state by viewModel.state.collectAsState()
        // The cast throws if the composition's context is not an Activity; the activity is needed
        // for moveTaskToBack and the custom tab.
        val activity = LocalContext.current as Activity
        OnboardingScreen(state = state, onAction = viewModel::onAction)
        BackHandler { viewModel.onAction(OnboardingAction.SystemBackClicked) }
        // Keyed on Unit, so it runs once when the screen enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) { viewModel.onAction(OnboardingAction.NativeSplashFinished) }
        CollectEffects(viewModel.events) { effect ->
            when (effect) {
                // Sends the whole task to the background without finishing the activity.
                OnboardingEffect.HideApp -> activity.moveTaskToBack(true)
                OnboardingEffect.OpenMain -> navController.navigate(MainScreenRoute.route) {
                    // inclusive also removes the onboarding entry, so back from the main screen
                    // does not lead to it again.
                    popUpTo(MainScreenContentRoute.route) { inclusive = true }
                }
                is OnboardingEffect.OpenSubs -> navController.navigate(DynamicSubscriptionDestination.DESTINATION.buildRoute(AccountSource.ONBOARDING)) {
                    popUpTo(MainScreenContentRoute.route) { inclusive = true }
                }
                is OnboardingEffect.OpenUrlInApp -> activity.openInCustomTab(effect.url)
            }
        }
    }
}
