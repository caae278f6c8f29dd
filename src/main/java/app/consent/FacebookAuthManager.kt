package app.consent

import com.facebook.AccessToken
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider

// Facebook Login's side of the sign-in: the Firebase credential of the Facebook account signed in on this device.
class FacebookAuthManager {

    // null when no Facebook account is signed in, or its token has expired
    fun fbAuthCredential(): AuthCredential? =
        AccessToken.getCurrentAccessToken()
            ?.takeUnless { it.isExpired }
            ?.let { FacebookAuthProvider.getCredential(it.token) }

    fun signOut(): Result<Unit> = runCatching { AccessToken.setCurrentAccessToken(null) }
}
