package consent

import android.app.Activity

// The user's consent to data collection (GDPR and the like), asked for with the consent management platform's forms
interface ConsentManager {
    val isPrivacyOptionsRequired: Boolean

    val isConsentFormLoaded: Boolean

    val consentStatus: ConsentStatus

    suspend fun requestConsentInfoUpdate(activity: Activity, debugParams: DebugSettings?): Result<ConsentStatus>

    suspend fun loadAndShowConsentFormIfRequired(activity: Activity): Result<Unit>

    suspend fun loadConsentForm(): Result<Unit>

    suspend fun showConsentForm(activity: Activity): Result<Unit>

    suspend fun showPrivacyOptionsForm(activity: Activity): Result<Unit>

    enum class ConsentStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED,
        OBTAINED,
    }

    // Debug geography and test devices for the consent information request
    class DebugSettings
}
