/*
 * Builds the app's composable tree: the theme, the Analytics instance provided to every screen,
 * and the navigation graph, whose start route startAtSetup chooses. One effect, tied to the
 * NavController, follows navigation. It logs each back stack and reports the route on top to the
 * system bars manager and to the main view model.
 */
package mushroom.identifier.app.view.activity.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.rememberNavController
import app.main.MainViewModel
import app.main.StartViewModel
import app.navigation.editprofile.buildGraph
import app.ui2.ThemeContainer
import di2.Analytics
import di2.LocalAnalytics
import kotlinx.coroutines.launch
import logging.Logger
import main.MainScreenRoute
import mainroute.MainScreenContentRoute
import org.koin.compose.koinInject
import org.koin.androidx.compose.koinViewModel

// The app's content: the theme, the click feedback, and the navigation graph starting at the onboarding
// (first launch) or at the main screen; the route on top sets the system bars, and the back stack is logged.
@Composable
fun ThemedContent(onGoHome: () -> Unit, startAtSetup: Boolean) {
    ThemeContainer.Content {
        CompositionLocalProvider(LocalAnalytics provides koinInject<Analytics>()) {
            val navController = rememberNavController()
            buildGraph(
                navController = navController,
                startDestination = (if (startAtSetup) MainScreenContentRoute else MainScreenRoute).route,
            )
            val mainViewModel: MainViewModel = koinViewModel()
            val startViewModel: StartViewModel = koinViewModel()
            LaunchedEffect(navController) {
                // The back stack log runs in its own child coroutine because collect never
                // returns, and it would otherwise block the collection below.
                launch {
                    navController.currentBackStack.collect { entries ->
                        Logger.tag("NavBackStack").d(entries.mapNotNull { it.destination.route }.joinToString(" / "))
                    }
                }
                navController.currentBackStackEntryFlow.collect { entry ->
                    val routeName = entry.destination.route?.substringBefore('/')?.substringBefore('?')
                    if (routeName != null) {
                        startViewModel.systemBarsManager.onRouteOpened(routeName)
                        mainViewModel.currentRoute.value = routeName
                        // Set to true on every route change, not only on the first one.
                        mainViewModel.startStatus.value = true
                    }
                }
            }
        }
    }
}
