package app.consent

import android.app.Activity
import android.content.Context
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbl
import com.google.android.gms.internal.consent_sdk.zzcr
import com.google.android.gms.internal.consent_sdk.zzj
import consent.ConsentManager
import logging.Logger
import v5.a_2
import v5.b_2
import v5.c_2
import v5.d_2
import v5.e_2
import v5.f_2
import v5.g_2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.TimeSource

class UmpConsentManager(private val context: Context) : ConsentManager {
    private val consentInformation: zzj = zza.zza(context).zzb()

    private var consentForm: b_2? = null

    override val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus == c_2.c_3.REQUIRED

    override val isConsentFormLoaded: Boolean
        get() = consentForm != null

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
            a_2.a_3(context).run {
                a.add(null)
                c = 2
                a()
            }
        }
        val request = d_2(d_2.a_2().apply { a = params })

        Logger.tag(TAG).d("requestConsentInfoUpdate: start debugParams=$debugParams")
        val measurementTime = TimeSource.Monotonic.markNow()
        val result = suspendCoroutine<Result<ConsentManager.ConsentStatus>> { continuation ->
            consentInformation.requestConsentInfoUpdate(
                activity,
                request,
                object : c_2.b_2 {
                    override fun onConsentInfoUpdateSuccess() {
                        continuation.resume(Result.success(consentStatus))
                    }
                },
                object : c_2.a_2 {
                    override fun onConsentInfoUpdateFailure(formError: e_2) {
                        val exception = formFailure(formError)
                        continuation.resume(Result.failure(exception))
                    }
                },
            )
        }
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

    override suspend fun loadAndShowConsentFormIfRequired(activity: Activity): Result<Unit> {
        Logger.tag(TAG).d("loadAndShowConsentFormIfRequired: start")

        val result = suspendCoroutine<Result<Unit>> { continuation ->
            val listener = object : b_2.a_2 {
                override fun a(formError: e_2?) {
                    consentForm = null
                    if (formError != null) {
                        continuation.resume(Result.failure(formFailure(formError)))
                    } else {
                        continuation.resume(Result.success(Unit))
                    }
                }
            }

            // Nothing to show when ads can already be requested
            if (zza.zza(activity).zzb().canRequestAds()) {
                listener.a(null)
                return@suspendCoroutine
            }

            zza.zza(activity).zzc().apply {
                zzcr.zza()
                zzb(
                    zzbl(activity, listener),
                    listener::a,
                )
            }
        }

        Logger.tag(TAG).d(
            "loadAndShowConsentFormIfRequired: Success=${result.isSuccess} error=${result.exceptionOrNull()}",
        )

        return result
    }

    override suspend fun loadConsentForm(): Result<Unit> {
        Logger.tag(TAG).d("loadConsentForm: start")

        val measurementTime = TimeSource.Monotonic.markNow()
        val result = suspendCoroutine<Result<Unit>> { continuation ->
            zza.zza(context).zzc().apply {
                zzb(
                    object : g_2 {
                        override fun onConsentFormLoadSuccess(form: b_2) {
                            consentForm = form
                            continuation.resume(Result.success(Unit))
                        }
                    },
                    object : f_2 {
                        override fun onConsentFormLoadFailure(formError: e_2) {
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

        val result: Result<Unit> = consentForm?.let { form ->
            suspendCoroutine<Result<Unit>> { continuation ->
                form.show(
                    activity,
                    object : b_2.a_2 {
                        override fun a(formError: e_2?) {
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
            zza.zza(activity).zzc().zze(
                activity,
                object : b_2.a_2 {
                    override fun a(formError: e_2?) {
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

    private fun formFailure(formError: e_2): ConsentFormException =
        ConsentFormException(formError.a, formError.b)

    companion object {
        private const val TAG: String = "GoogleUmpManager"
    }
}
