/*
 * Obtains a Firebase AuthCredential from Google sign-in through Jetpack Credential Manager.
 * getAuthCredential runs the interactive Sign in with Google flow. getLastAuthCredential quietly
 * tries an account that has already authorized the app, with auto-select enabled. Both need the
 * current activity from ActivityProvider as the UI context and pass the response through
 * extractCredential. extractCredential accepts only a Google ID token custom credential and turns
 * its ID token into a Firebase Google credential. signOut clears the credential state held by
 * Credential Manager.
 */
package app.consent

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import di2.ActivityProvider
import app.remote.AuthCancelledException
import timber.log.Timber

/**
 * The CredentialManager defaults to one created from the context but can be passed in, for example
 * to replace it in tests.
 */
class GoogleAuthManager(
    context: Context,
    private val activityProvider: ActivityProvider,
    private val credentialManager: CredentialManager = CredentialManager.create(context),
) {

    /**
     * Never throws. A credential of any other type becomes an IllegalStateException failure, and
     * any error while parsing the token data is caught and returned as a failure.
     */
    private fun extractCredential(response: GetCredentialResponse): Result<AuthCredential> {
        val credential = response.credential
        Timber.tag("GoogleAuthManager").d("getAuthCredentialResult: ${credential}")
        return if (credential is CustomCredential
            && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            try {
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                Timber.tag("GoogleAuthManager").d("getAuthCredentialResult: ${googleIdTokenCredential.id}")
                // Only the ID token is used, so the access-token argument of getCredential is
                // null.
                Result.success(GoogleAuthProvider.getCredential(googleIdTokenCredential.idToken, null))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        } else {
            Result.failure(IllegalStateException("Unexpected type of credential"))
        }
    }

    /**
     * Failures are mapped as follows: a missing activity gives a NullPointerException failure,
     * user cancellation gives AuthCancelledException, and any other GetCredentialException is
     * passed through. Exceptions of other types are not caught here.
     */
    suspend fun getAuthCredential(): Result<AuthCredential> {
        Timber.tag("GoogleAuthManager").d("getCredentials")
        val webClientId =
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        // This option carries no authorized-account filter or auto-select, unlike the one in
        // getLastAuthCredential.
        val signInWithGoogleOption = GetSignInWithGoogleOption.Builder(webClientId).build()
        val signInRequest = GetCredentialRequest(
            listOf(signInWithGoogleOption)
        )
        return try {
            // Returning from inside try exits with a failure before any request is made.
            val activity = activityProvider.getActivity() ?: return Result.failure(
                NullPointerException("No activity to provide")
            )
            val result = credentialManager.getCredential(
                context = activity, request = signInRequest
            )
            extractCredential(result)
        } catch (e: GetCredentialCancellationException) {
            Result.failure(AuthCancelledException())
        } catch (e: GetCredentialException) {
            Result.failure(e)
        }
    }

    // Attempts to retrieve the credential of an already authorized account; null on any failure
    suspend fun getLastAuthCredential(): AuthCredential? {
        Timber.tag("GoogleAuthManager").d("getLastAuthCredential")
        val webClientId =
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        // Filtering by authorized accounts limits the choice to accounts already used with this
        // app. Auto-select lets such an account be returned without a picker.
        val googleAuthOption = GetGoogleIdOption.Builder()
            .setServerClientId(webClientId)
            .setFilterByAuthorizedAccounts(true)
            .setAutoSelectEnabled(true)
            .build()
        val signInRequest = GetCredentialRequest(
            listOf(googleAuthOption)
        )
        return try {
            val activity = activityProvider.getActivity() ?: return null
            val result = credentialManager.getCredential(
                context = activity, request = signInRequest
            )
            // A failed extraction becomes null through getOrNull, matching the catch below that
            // turns every thrown error into null.
            extractCredential(result).getOrNull()
        } catch (ignored: Throwable) {
            null
        }
    }

    suspend fun signOut(): Result<Unit> {
        Timber.tag("GoogleAuthManager").d("signOut")
        try {
            // Any error from clearing the state is returned as a failure instead of being thrown.
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
            return Result.success(Unit)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }
}
