/*
 * Hosts the account screen and wires two Koin view models, the account one and the settings one,
 * to AccountScreen. It maps each UI action to a state update, a view-model call or an event. Most
 * account actions write straight into viewModel.delegateState.state, and authProcessState acts as
 * a guard so that a sign-in or sign-out only starts from Idle. Navigation events from
 * delegateState.events and share or URL effects from the settings events are collected after the
 * screen. They become NavController calls or activity intents, and Facebook sign-in and the
 * OpenSubs event end in no action.
 */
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
import mushroom.identifier.app.R
import navigation.profile.ProfileEditDestination
// import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel
import app.ui.effects.CollectEffects
import ui.model.UiText
import ui.util.getActivity
import ui.util.getString

internal object AccountDestination {
    @Composable
    fun Screen(navController: NavController) {
        // The two view models are separate, and their states are collected on their own and passed
        // to AccountScreen side by side.
        val viewModel = koinViewModel<AccountViewModel>()
        val accountState by viewModel.state.collectAsState()

        val settingsViewModel = koinViewModel<AccountSettingsViewModel>()
        val settingsState by settingsViewModel.state.collectAsState()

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
                        // The Idle check ignores taps while a sign-in or sign-out is running.
                        // Setting SignInProcess before calling the view model marks the flow as
                        // busy for any later tap.
                        if (viewModel.state.value.authProcessState == AuthState.Idle) {
                            viewModel.delegateState.state.update { it.copy(authProcessState = AuthState.SignInProcess) }

                            viewModel.onSignInWithGoogleClicked()
                        }
                    }

                    // Facebook sign-in triggers nothing here.
                    is AccountActionUi.SignInWithFacebookClicked -> Unit
                    is AccountActionUi.LogoutBtnClicked -> {
                        // This only opens the confirm dialog, and sign-out waits for
                        // LogoutDialogDismissed with confirmed set.
                        viewModel.delegateState.state.update { currentState ->
                            currentState.copy(showConfirmLogoutDialog = true)
                        }
                    }
                    is AccountActionUi.LogoutDialogDismissed -> {
                        // The dialog closes on every dismissal, confirmed or not.
                        viewModel.delegateState.state.update { currentState ->
                            currentState.copy(showConfirmLogoutDialog = false)
                        }
                        // Sign-out starts only when the user confirmed and no auth process is
                        // running, so confirmed=false, or confirmed=true during a sign-in, just
                        // hides the dialog.
                        if (action.confirmed && viewModel.state.value.authProcessState == AuthState.Idle) {
                            viewModel.delegateState.state.update { it.copy(authProcessState = AuthState.SignOutProcess) }
                            viewModel.onLogoutDialogConfirmedByUs()
                        }
                    }
                    is AccountActionUi.SignInErrorDismissed -> {
                        // Resetting to Idle lets the sign-in and logout handlers above accept taps
                        // again after an error.
                        viewModel.delegateState.state.update { it.copy(authProcessState = AuthState.Idle) }
                    }
                }
            },
            onSettingsAction = { action ->
                when (action) {
                    // The share effect holds resource ids, not strings, and the template gets the
                    // app name as its single format argument. Both are resolved with the context
                    // in the effect collector below.
                    AccountSettingsAction.TopItemClicked -> settingsViewModel.onEvent(
                        AccountEffect.ShareContent(
                            UiText.TextRes(resId = R.string.account_share_title),
                            UiText.TextResFormat(
                                resId = R.string.account_share_template_text,
                                listOf(UiText.TextRes(resId = R.string.common_app_name))
                            )
                        )
                    )

                    AccountSettingsAction.FirstSwitchToggled -> {
                        settingsViewModel.onToggleFirstClicked()
                    }

                    AccountSettingsAction.SecondSwitchToggled -> {
                        settingsViewModel.onToggleSecondClicked()
                    }

                    AccountSettingsAction.SecondActionClicked -> {
                        settingsViewModel.onLoadUrlClicked()
                    }

                    // The terms and privacy links are fixed English pages from AppUrlsProvider,
                    // sent as OpenUrlInApp effects and opened in a custom tab by the collector
                    // below.
                    AccountSettingsAction.ThirdActionClicked -> {
                        settingsViewModel.onEvent(
                            AccountEffect.OpenUrlInApp(
                                url = settingsViewModel.appUrlsProvider.termsOfUseEnUrl
                            )
                        )
                    }

                    AccountSettingsAction.FirstActionClicked -> {
                        settingsViewModel.onEvent(
                            AccountEffect.OpenUrlInApp(
                                url = settingsViewModel.appUrlsProvider.privacyPolicyEnUrl
                            )
                        )
                    }

                    AccountSettingsAction.ExtraActionClicked -> {
                        settingsViewModel.onRequestConsentClicked()
                    }
                }
            }
        )

        // Each navigation event maps to one NavController call.
        CollectEffects(viewModel.delegateState.events) { event ->
            when (event) {
                AccountNavigation.CloseScreen -> navController.popBackStack()
                AccountNavigation.OpenEditProfile -> navController.navigate(
                    route = ProfileEditDestination.DESTINATION.route,
                )
                // the paywall's route joins the graph with the paywall
                is AccountNavigation.OpenSubs -> Unit
//                is AccountNavigation.OpenSubs -> navController.navigate(
//                    route = DynamicSubscriptionDestination.DESTINATION.buildRoute(source = event.source),
//                )
            }
        }

        // The context is read during composition because the effect handlers below are not
        // composable, and they need it to resolve UiText and reach the activity.
        val context = LocalContext.current

        CollectEffects(settingsViewModel.events) { effect ->
            when (effect) {
                is AccountEffect.ShareContent -> {
                    // The share sheet is launched from the activity found through the composition
                    // context, after both texts are resolved.
                    val activity = context.getActivity()

                    val title = effect.title.getString(context)
                    val text = effect.content.getString(context)

                    activity.shareText(text = text, title = title)
                }

                is AccountEffect.OpenUrlInApp -> {
                    context.getActivity().openInCustomTab(
                        url = effect.url
                    )
                }
            }
        }
    }
}
