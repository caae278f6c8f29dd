/*
 * Drives the account screen: it merges the profile and premium flows into an AccountStateUi held
 * by an MVI delegate, and it runs Google sign-in and logout. UI callbacks launch helper action
 * objects in viewModelScope. Those helpers call authenticateUser or logoutUser and write the
 * returned AuthState into authProcessState. The helpers and the init collector all change the same
 * MutableStateFlow through update, so each write keeps the fields set by the others.
 */
package account.ui

import app.di.beans.AccountAnalyticEvents
import app.di.beans.AccountAnalyticEvents.AnalyticAuthProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.ProfileState
import app.account.user.UserProfileRepository
import model.AuthProvider
import model.AuthUserData
import app.mvi.MviDelegate
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.remote.AuthCancelledException
import app.repository.PremiumStateRepository
import app.repository.UserAuthRepository
import app.session.RemoteStatusSource
import app.session.TimerSource
import features.identification.mapping.toUiModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccountViewModel(
    savedState: SavedStateHandle,
    val userProfileRepository: UserProfileRepository,
    val userAuthRepository: UserAuthRepository,
    val premiumStateRepository: PremiumStateRepository,
    val authServiceInteractor: RemoteStatusSource,
    val userDataInteractor: TimerSource,
    val trackerAccountAnalyticEvents: AccountAnalyticEvents,
) : ViewModel(), MviViewModel<AccountStateUi, AccountActionUi, AccountNavigation> {

    /**
     * Starts from a default AccountStateUi and is shared with the helper action classes, which
     * update its state directly.
     */
    val delegateState: MviDelegate<AccountStateUi, AccountActionUi, AccountNavigation> =
        MviDelegateFactory.create(AccountStateUi())

    init {
        // Track the screen view only once per saved state
        if (savedState.get<Boolean>("ViewAccountScreen") != true) {
            // The flag lives in SavedStateHandle, so a view model recreated from saved state does
            // not send the event again.
            savedState["ViewAccountScreen"] = true
            trackerAccountAnalyticEvents.trackScreenViewed()
        }
        // --------- SUBSCRIBE TO CURRENT USER ---------
        viewModelScope.launch {
            // combine emits only after both flows have emitted once, then again on every change of
            // either. collect with no arguments just keeps this running until viewModelScope is
            // cancelled.
            combine(
                userProfileRepository.profileState,
                premiumStateRepository.premiumFlow()
            ) { profileState, isPremium ->
                val user = when (profileState) {
                    is ProfileState.ProfileLoaded -> profileState.toUiModel()
                    // A signed-out session sets currentUser to null but still applies the latest
                    // isPremium.
                    ProfileState.SignedOutSession -> null
                }
                delegateState.state.update { prevState ->
                    prevState.copy(
                        currentUser = user,
                        isPremium = isPremium
                    )
                }
            }.collect()
        }
    }

    override val state: StateFlow<AccountStateUi>
        get() = delegateState.state

    suspend fun logoutUser(): AuthState {
        // The provider is read from the loaded profile; with no loaded profile, UNKNOWN is passed
        // to signOut.
        val provider = (userProfileRepository.profileState.value as? ProfileState.ProfileLoaded)?.provider
            ?: AuthProvider.UNKNOWN
        return authServiceInteractor.signOut(provider)
            .exceptionOrNull()?.let { throwable ->
                AuthState.Error(throwable)
            } ?: run {
            // Local account and data are cleared only after remote sign-out succeeds; a failure
            // returns Error and leaves them in place.
            userAuthRepository.logoutUserAccount()
            userDataInteractor.deleteLocalUserData()

            // Launched separately so that logoutUser returns Idle without waiting for await.
            viewModelScope.launch {
                userAuthRepository.observeUserAuth(true).await()
            }

            AuthState.Idle
        }
    }

    suspend fun authenticateUser(user: AuthUserData): AuthState {
        return userAuthRepository.authenticate(user)
            .onSuccess { result ->
                val analyticProvider = when (user.provider) {
                    AuthProvider.GOOGLE -> AnalyticAuthProvider.GOOGLE
                    AuthProvider.FACEBOOK -> AnalyticAuthProvider.FACEBOOK
                    // error throws inside onSuccess, and Result.onSuccess does not catch it, so
                    // for UNKNOWN the exception leaves authenticateUser instead of becoming an
                    // Error state.
                    AuthProvider.UNKNOWN -> error("Wrong auth provider for analytic")
                }
                trackerAccountAnalyticEvents.trackLogin(analyticProvider)
                // For a new account, local data is deleted before the sync below.
                if (result.isNewUser) {
                    userDataInteractor.deleteLocalUserData()
                }
                userDataInteractor.syncUserData(true)
            }
            .fold(
                onSuccess = {
                    AuthState.Idle
                },
                onFailure = { throwable ->
                    authServiceInteractor.signOut(user.provider)
                    if (throwable is AuthCancelledException) {
                        // On any authentication failure the provider is signed out first; a
                        // cancelled attempt then yields Idle rather than Error.
                        AuthState.Idle
                    } else {
                        AuthState.Error(throwable)
                    }
                }
            )
    }

    fun dispatchEvent(event: AccountNavigation) {
        delegateState.sendEvent(this, event)
    }

    fun onSignInWithGoogleClicked() {
        viewModelScope.launch { OnActionCoroutine(this@AccountViewModel)() }
    }

    fun onLogoutDialogConfirmedByUs() {
        viewModelScope.launch { OnActionRefreshCoroutine(this@AccountViewModel)() }
    }
}
