/*
 * Hosts the Home tab. A Koin view model supplies state to SettingsScreen, which sends user actions
 * back to it. The view model's one-time events are turned here into navigation, sharing or opening
 * a URL. Events are collected only while this composable is in composition.
 */
package app.view.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.debugmenu.SettingsScreen
import app.navigation.args.CaptureMushroomArgs
import app.navigation.args.CaptureMushroomRoute
import app.navigation.openUrl
import app.navigation.shareText
import app.ui.effects.CollectEffects
import billing.result.CaptureSource
import billing.result.SearchSource
import history.SnapHistoryDestination
import mushroom.identifier.app.R
import org.koin.androidx.compose.koinViewModel
import search.SearchArgs
import search.SearchDestination
import ui.util.getActivity

// The main screen's Home tab: identify a mushroom, search, the snap history, share the app, Plantum
object CaptureMushroomActionUi {

    @Composable
    fun Content(navController: NavController) {
        // koinViewModel ties the view model to the current ViewModelStoreOwner, so it outlives
        // recompositions.
        val viewModel: HomeTabViewModel = koinViewModel()
        val state by viewModel.state.collectAsState()
        // nothing in the code sets SettingsScreen's `loading` (the gate of its close button)
        SettingsScreen(state = state, loading = false, onAction = viewModel::onAction)

        val context = LocalContext.current
        // Each event is handled once, as it is collected. The when has no else branch, so a new
        // SettingsEvent must be handled here before the code compiles.
        CollectEffects(viewModel.events) { event ->
            when (event) {
                // Capture opens with CaptureSource.MAIN passed as its source.
                SettingsEvent.OpenCapture -> navController.navigate(
                    CaptureMushroomRoute.route.buildRoute(CaptureMushroomArgs(source = CaptureSource.MAIN))
                )
                // Search opens with SearchSource.MAIN and a null second argument.
                SettingsEvent.OpenSearch -> navController.navigate(
                    SearchDestination.buildRoute(SearchArgs(SearchSource.MAIN, null))
                )
                SettingsEvent.OpenSnapHistory -> navController.navigate(SnapHistoryDestination.route)
                // The app's name is filled into the share template. getActivity needs an activity
                // behind the context.
                SettingsEvent.ShareApp -> context.getActivity().shareText(
                    text = context.getString(R.string.account_share_template_text, context.getString(R.string.common_app_name)),
                    title = context.getString(R.string.account_share_title),
                )
                // Opens the Plantum URL kept in string resources.
                SettingsEvent.OpenPlantum -> context.getActivity().openUrl(context.getString(R.string.home_plantum_url))
            }
        }
    }
}
