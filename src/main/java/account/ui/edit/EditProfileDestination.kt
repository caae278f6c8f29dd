package account.ui.edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import events.ObserveEvents
import org.koin.androidx.compose.koinViewModel
import profilescreen.showScreen

object EditProfileDestination {

    @Composable
    fun Screen(navController: NavController) {
        val viewModel = koinViewModel<EditProfileViewModel>()
        val state by viewModel.store.state.collectAsState()
        showScreen(state, viewModel::onAction)
        ObserveEvents(viewModel.store.events) {
            when (it) {
                EditProfileEvent.EditProfileEventDismiss -> {
                    navController.popBackStack()
                }

                else -> {}
            }
        }
    }
}
