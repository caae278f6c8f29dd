/*
 * Hosts the edit-profile screen: gets its view model from Koin, redraws from the store's state,
 * sends user actions to onAction, and collects store events separately for navigation.
 */
package account.ui.edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import app.compose.showScreen
import app.ui.effects.CollectEffects
import org.koin.androidx.compose.koinViewModel

object EditProfileDestination {

    @Composable
    fun Screen(navController: NavController) {
        val viewModel = koinViewModel<EditProfileViewModel>()
        val state by viewModel.store.state.collectAsState()
        showScreen(state, viewModel::onAction)
        CollectEffects(viewModel.store.events) {
            when (it) {
                // Only the dismiss event leaves the screen, by popping it off the back stack;
                // every other event is ignored.
                EditProfileEvent.EditProfileEventDismiss -> {
                    navController.popBackStack()
                }

                else -> {}
            }
        }
    }
}
