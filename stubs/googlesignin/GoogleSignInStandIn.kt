// Stand-in for Google sign-in: the Credential Manager provider of Google Play services and the Google account on the
// device, which cannot be had here. It is the androidx.credentials CredentialManager that app/consent/GoogleAuthManager
// runs instead of CredentialManager.create(context) (load googleSignInStandInModule after the app's modules). To a
// request with a GetSignInWithGoogleOption or a GetGoogleIdOption it answers with a GoogleIdTokenCredential (the served
// googleid type) of the local test account named by the system property googlesignin.account, "Name <email>"; its ID
// token is an unsigned JWT with the account's sub, email and name, which the Firebase Auth stand-in reads. Without the
// property the user closes the sign-in sheet: GetCredentialCancellationException (NoCredentialException for the
// silent GetGoogleIdOption request). Clearing the credential state does nothing more.
package googlesignin

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import app.consent.GoogleAuthManager
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.UUID
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

// The members the app does not call are the platform's.
class GoogleSignInStandIn(context: Context) : CredentialManager by CredentialManager.create(context) {

    override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        val options = request.credentialOptions
        val account = System.getProperty(ACCOUNT_PROPERTY)?.takeIf { it.isNotBlank() }
        return when {
            options.none { it is GetSignInWithGoogleOption || it is GetGoogleIdOption } -> throw NoCredentialException()
            account != null -> GetCredentialResponse(credential(account))
            options.any { it is GetSignInWithGoogleOption } -> throw GetCredentialCancellationException("closed by the user")
            else -> throw NoCredentialException()
        }
    }

    override suspend fun clearCredentialState(request: ClearCredentialStateRequest) = Unit

    // "Name <email>" (or just the email)
    private fun credential(account: String): GoogleIdTokenCredential {
        val email = account.substringAfter('<').substringBefore('>').trim()
        val name = account.substringBefore('<', "").trim().takeIf { it.isNotEmpty() }
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("sub", UUID.nameUUIDFromBytes(email.lowercase().toByteArray()).toString())
            .put("email", email)
            .put("name", name)
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val idToken = encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(claims.toString().toByteArray()) + "."
        return GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken).setDisplayName(name).build()
    }

    companion object {
        const val ACCOUNT_PROPERTY = "googlesignin.account"
    }
}

// Replaces the app's GoogleAuthManager with one that runs on the stand-in.
val googleSignInStandInModule = module {
    single { GoogleAuthManager(androidContext(), get(), GoogleSignInStandIn(androidContext())) }
}
