/*
 * Hosts the main screen: it gets MainViewModel from Koin, renders MainScreen with the current
 * state and a nested tab NavController, and overlays the subscription banner. One-shot MainEvents
 * from the view model's store are collected here and turned into navigation. Identification goes
 * through the outer navController, while tab switches go through the nested one.
 */
package app.view.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.rememberNavController
import app.bottombar.MainScreen
import app.navigation.args.CaptureMushroomArgs
import app.navigation.args.CaptureMushroomRoute
import app.ui.effects.CollectEffects
import org.koin.androidx.compose.koinViewModel
import ui.banner.floating.MainSubsBannerPlate

internal object MainDestination {

    @Composable
    fun Screen(navController: NavController) {
        val viewModel: MainViewModel = koinViewModel()
        val state by viewModel.state.collectAsState()
        // Remembered across recompositions, so the tab host keeps its own back stacks separate
        // from the outer navController.
        val subHostController = rememberNavController()
        MainScreen(
            navController = navController,
            tabNavController = subHostController,
            state = state,
            onAction = viewModel::onAction,
        )
        MainSubsBannerPlate(navController)
        CollectEffects(viewModel.store.events) { ev ->
            when (ev) {
                is MainEvent.OpenIdentification -> {
                    navController.navigate(CaptureMushroomRoute.route.buildRoute(CaptureMushroomArgs(source = ev.source)))
                }

                is MainEvent.SwitchTab -> {
                    // Switch tabs in the nested host, keeping each tab's back stack
                    subHostController.navigate(ev.tab.route) {
                        // Pops to the nested graph's start destination and saves the popped stack,
                        // so restoreState can bring it back when that tab is picked again.
                        popUpTo(subHostController.graph.findStartDestination().id) { saveState = true }
                        // Re-selecting the current tab does not push a second copy of it.
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            }
        }
    }
}
