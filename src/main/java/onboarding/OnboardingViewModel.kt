/*
 * Runs the onboarding flow: a splash item, three pages, Google sign-in, and at the end a jump to
 * the main screen or the subscription screen. The UI sends OnboardingAction values to onAction,
 * which changes the delegated state and sends one-off effects through sendEvent. The current
 * content item is copied into SavedStateHandle under KEY_CONTENT_ITEM, and NativeSplashFinished
 * reads it back from there. AnimatedSplashFinished runs setupOnboardingItem, which picks the start
 * item and starts an analytics collector, while a Google sign-in goes from onAction through the
 * auth interactor into handleSignInResult and signIn.
 */
package onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.OnboardingAnalyticEvents
import model.AuthUserData
import app.provider.AppUrlsProvider
import app.mvi.MviDelegateFactory
import app.mvi.MviDelegate
import app.remote.AuthCancelledException
import app.repository.PremiumStateRepository
import app.repository.UserAuthRepository
import app.session.PlaybackSource
import app.session.RemoteStatusSource
import app.session.TimerSource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The state, sendEvent and effect handling come from the MviDelegate that MviDelegateFactory
 * builds from an empty OnboardingStateUi.
 */
internal class OnboardingViewModel(
    private val savedState: SavedStateHandle,
    private val userAuthRepository: UserAuthRepository,
    private val onboardingFirstLaunchRepository: OnboardingFirstLaunchRepository,
    private val premiumStateRepository: PremiumStateRepository,
    // Auth services
    private val authServiceInteractor: RemoteStatusSource,
    // User data
    private val userDataInteractor: TimerSource,
    // User consent
    private val userConsentStatusInteractor: PlaybackSource,
    // Analytics
    private val trackerOnboardingAnalyticEvents: OnboardingAnalyticEvents,
    private val appUrlsProvider: AppUrlsProvider,
) : ViewModel(), MviDelegate<OnboardingStateUi, OnboardingAction, OnboardingEffect> by MviDelegateFactory.create(
    initialState = OnboardingStateUi(),
) {

    /**
     * A user with no current account starts on Splash, and a user who is already signed in skips
     * it and starts on PAGE_1.
     */
    private suspend fun setupOnboardingItem() {
        val startItem = if (userAuthRepository.getCurrentUser() == null) {
            OnboardingContentItem.Splash
        } else {
            OnboardingContentItem.Page.PAGE_1
        }

        state.update { it.copy(contentItem = startItem) }
        savedState[KEY_CONTENT_ITEM] = startItem

        // The collector never completes, so it runs in its own coroutine until viewModelScope is
        // cancelled. It fires on every new state, so a change to signInState alone reports the
        // current page again.
        viewModelScope.launch {
            state.collect { currentState ->
                when (currentState.contentItem) {
                    OnboardingContentItem.Splash -> trackerOnboardingAnalyticEvents.trackSplashShown()
                    OnboardingContentItem.Page.PAGE_1 -> trackerOnboardingAnalyticEvents.trackPageShown(1)
                    OnboardingContentItem.Page.PAGE_2 -> trackerOnboardingAnalyticEvents.trackPageShown(2)
                    OnboardingContentItem.Page.PAGE_3 -> trackerOnboardingAnalyticEvents.trackPageShown(3)
                    OnboardingContentItem.Loading -> Unit
                    OnboardingContentItem.Default -> Unit
                }
            }
        }
    }

    /**
     * Success goes through signIn, while a cancelled auth turns into SignInIdle so that no error
     * is shown, and any other failure turns into SignInError.
     */
    private suspend fun handleSignInResult(result: Result<AuthUserData>) {
        val signInResult = result.fold(
            onSuccess = { signIn(it) },
            onFailure = { throwable ->
                when (throwable) {
                    is AuthCancelledException -> SignInState.SignInIdle
                    else -> SignInState.SignInError(cause = throwable)
                }
            }
        )
        // Compare-and-set loop: if another update lands between the read and the write, the state
        // is read again and the new state rebuilt. Success moves to PAGE_1, and any other result
        // keeps the current item. Any field of OnboardingStateUi other than these two goes back to
        // its constructor default.
        while (true) {
            val oldState = state.value
            val contentItem = when (signInResult) {
                is SignInState.SignInSuccess -> OnboardingContentItem.Page.PAGE_1
                else -> oldState.contentItem
            }
            val newState = OnboardingStateUi(
                contentItem = contentItem,
                signInState = signInResult,
            )
            // The saved item is written only after the write wins, so it always matches the
            // committed state.
            if (state.compareAndSet(oldState, newState)) {
                // Update start content item
                savedState[KEY_CONTENT_ITEM] = contentItem
                break
            }
        }
    }

    /**
     * On success the provider is reported to analytics, where a provider that is neither Google
     * nor Facebook throws from error(). Local data is deleted for a new user before
     * syncUserData(true) runs. On failure the user is signed out of that provider.
     */
    private suspend fun signIn(userData: AuthUserData): SignInState =
        userAuthRepository.authenticate(userData)
            .fold(
                onSuccess = { authResult ->
                    userData.provider
                        .map(
                            onGoogle = { OnboardingAnalyticEvents.SocialProvider.GOOGLE },
                            onFacebook = { OnboardingAnalyticEvents.SocialProvider.FACEBOOK },
                            onWrong = { error("Wrong auth provider for analytic") },
                        )
                        .run(trackerOnboardingAnalyticEvents::trackSignIn)
                    if (authResult.isNewUser) {
                        // Clear timer for a new user.
                        userDataInteractor.deleteLocalUserData()
                    }
                    // Start/resume timer
                    userDataInteractor.syncUserData(true)
                    SignInState.SignInSuccess
                },
                onFailure = { error ->
                    authServiceInteractor.signOut(userData.provider)
                    if (error is AuthCancelledException) {
                        SignInState.SignInIdle
                    } else {
                        SignInState.SignInError(cause = error)
                    }
                }
            )

    fun onAction(action: OnboardingAction) {
        when (action) {
            OnboardingAction.SystemBackClicked -> {
                sendEvent(this, OnboardingEffect.HideApp)
            }
            OnboardingAction.NativeSplashFinished -> {
                // Falls back to Default when nothing was saved, for example before
                // AnimatedSplashFinished has ever run.
                val contentItem = savedState.get<OnboardingContentItem>(KEY_CONTENT_ITEM) ?: OnboardingContentItem.Default
                state.update { it.copy(contentItem = contentItem) }
                // Update start content item
                savedState[KEY_CONTENT_ITEM] = contentItem
            }
            // setupOnboardingItem is suspended on until it finishes, and only then is the consent
            // check started in a child coroutine, so it does not hold up the rest.
            OnboardingAction.AnimatedSplashFinished -> viewModelScope.launch {
                setupOnboardingItem()

                launch {
                    userConsentStatusInteractor.showUserConsentFormIfRequired(1000L)
                }
            }
            OnboardingAction.ContinueClicked -> {
                // While sign-in is running, the Continue tap is ignored, so it cannot add a page
                // step on top of the move to PAGE_1 that handleSignInResult makes.
                if (state.value.signInState == SignInState.SignInProcessing) {
                    // Guard an extra content item switch.
                    return
                }
                // Splash goes to PAGE_1, then PAGE_2, then PAGE_3. PAGE_3 leaves the item as it is
                // and ends onboarding instead.
                when (state.value.contentItem) {
                    OnboardingContentItem.Splash -> {
                        trackerOnboardingAnalyticEvents.trackContinueClicked()
                        state.update { it.copy(contentItem = OnboardingContentItem.Page.PAGE_1) }
                    }
                    OnboardingContentItem.Page.PAGE_1 -> state.update {
                        it.copy(contentItem = OnboardingContentItem.Page.PAGE_2)
                    }
                    OnboardingContentItem.Page.PAGE_2 -> state.update {
                        it.copy(contentItem = OnboardingContentItem.Page.PAGE_3)
                    }
                    // Completion is marked first, then premium users get OpenMain and everyone
                    // else gets OpenSubs.
                    OnboardingContentItem.Page.PAGE_3 -> viewModelScope.launch {
                        // Mark onboarding as completed
                        onboardingFirstLaunchRepository.markFirstLaunchCompleted()
                        // Next step
                        if (premiumStateRepository.isPremium()) {
                            sendEvent(this@OnboardingViewModel, OnboardingEffect.OpenMain)
                        } else {
                            sendEvent(this@OnboardingViewModel, OnboardingEffect.OpenSubs())
                        }
                    }
                    OnboardingContentItem.Loading,
                    OnboardingContentItem.Default -> Unit /* Skip */
                }
                // Update start content item
                savedState[KEY_CONTENT_ITEM] = state.value.contentItem
            }
            OnboardingAction.SignInWithGoogleClicked -> {
                // Starts only from Idle, so taps during Processing or while an error is shown do
                // nothing until SignInErrorDismissed resets the state to Idle.
                if (state.value.signInState == SignInState.SignInIdle) {
                    state.update { it.copy(signInState = SignInState.SignInProcessing) }
                    viewModelScope.launch {
                        handleSignInResult(authServiceInteractor.signInWithGoogle())
                    }
                }
            }
            is OnboardingAction.SignInWithFacebookClicked -> {
                // No action
            }
            OnboardingAction.SignInErrorDismissed -> {
                state.update { it.copy(signInState = SignInState.SignInIdle) }
            }
            OnboardingAction.TermsOfUseClicked -> {
                // Both links are opened in the app from fixed URLs that appUrlsProvider supplies.
                sendEvent(this, OnboardingEffect.OpenUrlInApp(appUrlsProvider.termsOfUseEnUrl))
            }
            OnboardingAction.PrivacyPolicyClicked -> {
                sendEvent(this, OnboardingEffect.OpenUrlInApp(appUrlsProvider.privacyPolicyEnUrl))
            }
        }
    }

    private companion object {
        /**
         * Key shared by every read and write of the saved content item.
         */
        const val KEY_CONTENT_ITEM = "OnboardingContentItem"
    }
}
