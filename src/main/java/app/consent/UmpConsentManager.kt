/*
 * Wraps the UMP consent SDK behind the ConsentManager interface, turning each callback-based SDK
 * call into a suspend function that resumes once with a Result. A single ConsentForm may be cached
 * in consentForm: loadConsentForm fills it, and showConsentForm needs it and clears it on
 * dismissal, so a load must come before each show. requestConsentInfoUpdate refreshes the SDK
 * state that the status properties read live from consentInformation. Every SDK FormError becomes
 * a ConsentFormException through formFailure, and each operation logs its outcome under TAG.
 */
package app.consent

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentManager
import logging.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.TimeSource

class UmpConsentManager(private val context: Context) : ConsentManager {
    /**
     * Obtained once at construction, then read by every status getter on each access, so those
     * getters reflect the latest update rather than a snapshot.
     */
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Set only by a successful loadConsentForm and reset to null whenever a form is dismissed
     * through this class, so a loaded form is dropped after its first dismissal.
     */
    private var consentForm: ConsentForm? = null

    override val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    override val isConsentFormLoaded: Boolean
        get() = consentForm != null

    /**
     * Maps the SDK's integer status to the interface enum; only 1, 2 and 3 have a mapping, so a
     * raw 0 or any other value yields UNKNOWN.
     */
    override val consentStatus: ConsentManager.ConsentStatus
        get() = when (consentInformation.consentStatus) {
            1 -> ConsentManager.ConsentStatus.NOT_REQUIRED
            2 -> ConsentManager.ConsentStatus.REQUIRED
            3 -> ConsentManager.ConsentStatus.OBTAINED
            else -> ConsentManager.ConsentStatus.UNKNOWN
        }

    override suspend fun requestConsentInfoUpdate(
        activity: Activity,
        debugParams: ConsentManager.DebugSettings?,
    ): Result<ConsentManager.ConsentStatus> {
        // Debug settings: a null test device entry and debug geography 2
        val params = debugParams?.let {
            ConsentDebugSettings.Builder(context).run {
                addTestDeviceHashedId(null)
                setDebugGeography(2)
                build()
            }
        }
        // params stays null when debugParams is null, and that null is what
        // setConsentDebugSettings receives.
        val request = ConsentRequestParameters.Builder().setConsentDebugSettings(params).build()

        Logger.tag(TAG).d("requestConsentInfoUpdate: start debugParams=$debugParams")
        val measurementTime = TimeSource.Monotonic.markNow()
        // Suspends until exactly one of the two listeners fires; the continuation may be resumed
        // only once, as a second resume throws IllegalStateException.
        val result = suspendCoroutine<Result<ConsentManager.ConsentStatus>> { continuation ->
            consentInformation.requestConsentInfoUpdate(
                activity,
                request,
                object : ConsentInformation.OnConsentInfoUpdateSuccessListener {
                    override fun onConsentInfoUpdateSuccess() {
                        // consentStatus is read inside the success callback, so it reflects the
                        // freshly updated information; the failure path carries no status.
                        continuation.resume(Result.success(consentStatus))
                    }
                },
                object : ConsentInformation.OnConsentInfoUpdateFailureListener {
                    override fun onConsentInfoUpdateFailure(formError: FormError) {
                        val exception = formFailure(formError)
                        continuation.resume(Result.failure(exception))
                    }
                },
            )
        }
        // The elapsed time spans the whole suspended wait for the SDK callback, not just the
        // request setup.
        val elapsed = measurementTime.elapsedNow().inWholeMilliseconds
        Logger.tag(TAG).d(
            """
            requestConsentInfoUpdate: Success=${result.isSuccess} error=${result.exceptionOrNull()} (${elapsed}ms)
            consentStatus=${consentStatus} 
            isPrivacyOptionsRequired=${isPrivacyOptionsRequired} 
            """.trimIndent(),
        )

        return result
    }

    /**
     * Skips the SDK entirely when ads can already be requested; otherwise the SDK call decides
     * whether a form is needed and loads and shows it in one step.
     */
    override suspend fun loadAndShowConsentFormIfRequired(activity: Activity): Result<Unit> {
        Logger.tag(TAG).d("loadAndShowConsentFormIfRequired: start")

        val result = suspendCoroutine<Result<Unit>> { continuation ->
            val listener = object : ConsentForm.OnConsentFormDismissedListener {
                override fun onConsentFormDismissed(formError: FormError?) {
                    // Clearing the cache here means a form loaded earlier through loadConsentForm
                    // is discarded after this flow, even when it ends with an error.
                    consentForm = null
                    if (formError != null) {
                        continuation.resume(Result.failure(formFailure(formError)))
                    } else {
                        continuation.resume(Result.success(Unit))
                    }
                }
            }

            // Nothing to show when ads can already be requested
            if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
                // Calling the listener directly resumes the continuation synchronously with
                // success and also nulls consentForm, so callers see the same result as a
                // dismissed form without any form being loaded.
                listener.onConsentFormDismissed(null)
                return@suspendCoroutine
            }

            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener)
        }

        Logger.tag(TAG).d(
            "loadAndShowConsentFormIfRequired: Success=${result.isSuccess} error=${result.exceptionOrNull()}",
        )

        return result
    }

    override suspend fun loadConsentForm(): Result<Unit> {
        Logger.tag(TAG).d("loadConsentForm: start")

        val measurementTime = TimeSource.Monotonic.markNow()
        // The loaded form is kept only in consentForm; callers learn of success through the
        // Result, not through the form itself.
        val result = suspendCoroutine<Result<Unit>> { continuation ->
            run {
                UserMessagingPlatform.loadConsentForm(
                    context,
                    object : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
                        override fun onConsentFormLoadSuccess(form: ConsentForm) {
                            consentForm = form
                            continuation.resume(Result.success(Unit))
                        }
                    },
                    object : UserMessagingPlatform.OnConsentFormLoadFailureListener {
                        override fun onConsentFormLoadFailure(formError: FormError) {
                            val exception = formFailure(formError)
                            continuation.resume(Result.failure(exception))
                        }
                    },
                )
            }
        }
        val elapsed = measurementTime.elapsedNow().inWholeMilliseconds
        Logger.tag(TAG).d("loadConsentForm: Success=${result.isSuccess} error=${result.exceptionOrNull()} (${elapsed}ms)")

        return result
    }

    override suspend fun showConsentForm(activity: Activity): Result<Unit> {
        Logger.tag(TAG).d("showConsentForm: start")

        // The elvis branch runs only when no form is cached: it returns a failure at once and
        // skips the closing log line, since the Result from the suspend block is never null.
        val result: Result<Unit> = consentForm?.let { form ->
            suspendCoroutine<Result<Unit>> { continuation ->
                form.show(
                    activity,
                    object : ConsentForm.OnConsentFormDismissedListener {
                        override fun onConsentFormDismissed(formError: FormError?) {
                            // Dropping the form after one show makes a further showConsentForm
                            // fail until loadConsentForm runs again.
                            consentForm = null
                            if (formError != null) {
                                continuation.resume(Result.failure(formFailure(formError)))
                            } else {
                                continuation.resume(Result.success(Unit))
                            }
                        }
                    },
                )
            }
        } ?: return Result.failure(IllegalStateException("Consent form not loaded"))

        Logger.tag(TAG).d("showConsentForm: Success=${result.isSuccess} error=${result.exceptionOrNull()}")

        return result
    }

    override suspend fun showPrivacyOptionsForm(activity: Activity): Result<Unit> {
        Logger.tag(TAG).d("showPrivacyOptionsForm: start")

        val result = suspendCoroutine<Result<Unit>> { continuation ->
            UserMessagingPlatform.showPrivacyOptionsForm(
                activity,
                object : ConsentForm.OnConsentFormDismissedListener {
                    // Unlike the other dismissal listeners, this one does not touch consentForm,
                    // so a cached form survives the privacy options flow.
                    override fun onConsentFormDismissed(formError: FormError?) {
                        if (formError != null) {
                            continuation.resume(Result.failure(formFailure(formError)))
                        } else {
                            continuation.resume(Result.success(Unit))
                        }
                    }
                },
            )
        }
        Logger.tag(TAG).d("showPrivacyOptionsForm: Success=${result.isSuccess} error=${result.exceptionOrNull()}")

        return result
    }

    /**
     * Builds its message from the raw code and a label: code 2 with message "x" gives "code: 2
     * (INTERNET_ERROR), x", while any code outside 1 to 4, such as 0, is labelled UNKNOWN.
     */
    class ConsentFormException(
        code: Int,
        message: String,
    ) : Exception(
            "code: $code (${
                when (code) {
                    1 -> "INTERNAL_ERROR"
                    2 -> "INTERNET_ERROR"
                    3 -> "INVALID_OPERATION"
                    4 -> "TIME_OUT"
                    else -> "UNKNOWN"
                }
            }), $message",
        )

    /**
     * Every failure path in this class goes through here, so the SDK's errorCode and message both
     * appear in the exception text.
     */
    private fun formFailure(formError: FormError): ConsentFormException =
        ConsentFormException(formError.errorCode, formError.message)

    companion object {
        /**
         * Shared tag for every log line written by this class.
         */
        private const val TAG: String = "GoogleUmpManager"
    }
}
