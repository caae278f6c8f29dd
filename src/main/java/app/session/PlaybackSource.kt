package app.session

import kotlinx.coroutines.flow.StateFlow

// The user's consent (UserConsentStatusInteractor): the consent form when it is required, the privacy options form
interface PlaybackSource {
    // Whether the consent information has been received
    val consentInfoReceived: StateFlow<Boolean>

    // Whether the privacy options form has to be offered
    val isPrivacyOptionsRequired: Boolean

    // Whether consent is required and not given yet
    val isReady: Boolean

    /**
     * The Result carries no value. Success or the failure's cause is all a caller learns.
     */
    suspend fun showUserConsentFormIfRequired(absoluteTimeMilliSeconds: Long): Result<Unit>

    suspend fun showPrivacyOptionsForm(): Result<Unit>
}
