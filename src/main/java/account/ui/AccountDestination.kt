package account.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.navigation.openInCustomTab
import app.navigation.shareText
import app.ui3.AccountScreen
import kotlinx.coroutines.flow.update
import mushroom.identifier.R
import navigation.profile.ProfileEditDestination
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import ui.event.CollectEvent
import ui.model.UiText
import ui.util.getActivity
import ui.util.getString

internal object AccountDestination {
    @Composable
    fun Screen(navController: NavController) {
        val viewModel = koinViewModel<AccountViewModel>()
        val accountState by viewModel.state.state.collectAsState()

        val settingsViewModel = koinViewModel<AccountSettingsViewModel>()
        val settingsState by settingsViewModel.state.state.collectAsState()

        AccountScreen(
            state = accountState,
            settingsState = settingsState,
            onAction = { action ->
                when (action) {
                    is AccountActionUi.BackBtnClicked -> viewModel.dispatchEvent(
                        AccountNavigation.CloseScreen
                    )
                    is AccountActionUi.EditProfileBtnClicked -> viewModel.dispatchEvent(
                        AccountNavigation.OpenEditProfile
                    )
                    is AccountActionUi.SubsPlateClicked -> viewModel.dispatchEvent(
                        AccountNavigation.OpenSubs()
                    )

                    is AccountActionUi.SignInWithGoogleClicked -> {
                        if (viewModel.state.state.value.authProcessState == AuthState.Idle) {
                            viewModel.state.state.update { it.copy(authProcessState = AuthState.SignInProcess) }

                            viewModel.onSignInWithGoogleClicked()
                        }
                    }

                    // Facebook sign-in triggers nothing here.
                    is AccountActionUi.SignInWithFacebookClicked -> Unit
                    is AccountActionUi.LogoutBtnClicked -> {
                        viewModel.state.state.update { currentState ->
                            currentState.copy(showConfirmLogoutDialog = true)
                        }
                    }
                    is AccountActionUi.LogoutDialogDismissed -> {
                        viewModel.state.state.update { currentState ->
                            currentState.copy(showConfirmLogoutDialog = false)
                        }
                        if (action.confirmed && viewModel.state.state.value.authProcessState == AuthState.Idle) {
                            viewModel.state.state.update { it.copy(authProcessState = AuthState.SignOutProcess) }
                            viewModel.onLogoutDialogConfirmedByUs()
                        }
                    }
                    is AccountActionUi.SignInErrorDismissed -> {
                        viewModel.state.state.update { it.copy(authProcessState = AuthState.Idle) }
                    }
                }
            },
            onSettingsAction = { action ->
                when (action) {
                    AccountSettingsActionUi.ShareClicked -> settingsViewModel.onEvent(
                        AccountEffect.ShareContent(
                            UiText.TextRes(resId = R.string.account_share_title),
                            UiText.TextResFormat(
                                resId = R.string.account_share_template_text,
                                UiText.TextRes(resId = R.string.common_app_name)
                            )
                        )
                    )

                    AccountSettingsActionUi.ToggleFirstClicked -> {
                        settingsViewModel.onToggleFirstClicked()
                    }

                    AccountSettingsActionUi.ToggleSecondClicked -> {
                        settingsViewModel.onToggleSecondClicked()
                    }

                    AccountSettingsActionUi.LoadUrlClicked -> {
                        settingsViewModel.onLoadUrlClicked()
                    }

                    AccountSettingsActionUi.TermsClicked -> {
                        settingsViewModel.onEvent(
                            AccountEffect.OpenUrlInApp(
                                url = settingsViewModel.appUrlsProvider.getTermsOfUseUrl()
                            )
                        )
                    }

                    AccountSettingsActionUi.PrivacyClicked -> {
                        settingsViewModel.onEvent(
                            AccountEffect.OpenUrlInApp(
                                url = settingsViewModel.appUrlsProvider.getPrivacyPolicyUrl()
                            )
                        )
                    }

                    AccountSettingsActionUi.RequestConsentClicked -> {
                        settingsViewModel.onRequestConsentClicked()
                    }
                }
            }
        )

        viewModel.state.events.CollectEvent { event ->
            when (event) {
                AccountNavigation.CloseScreen -> navController.l()
                AccountNavigation.OpenEditProfile -> navController.navigate(
                    route = ProfileEditDestination.DESTINATION.route,
                )
                is AccountNavigation.OpenSubs -> navController.navigate(
                    route = DynamicSubscriptionDestination.DESTINATION.buildRoute(source = event.source),
                )
            }
        }

        val context = LocalContext.current

        settingsViewModel.state.events.CollectEvent { effect ->
            when (effect) {
                is AccountEffect.ShareContent -> {
                    val activity = context.getActivity()

                    val title = effect.title.getString(context)
                    val text = effect.content.getString(context)

                    activity.shareText(text = text, title = title)
                }

                is AccountEffect.OpenUrlInApp -> {
                    openInCustomTab(
                        activity = context.getActivity(),
                        url = effect.url
                    )
                }
            }
        }
    }
}
