// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which this registry does not serve, and
// for the Firebase project's user accounts behind it: the members of FirebaseAuth, FirebaseUser, AuthCredential,
// GoogleAuthProvider, FacebookAuthProvider, AuthResult, UserInfo, GetTokenResult and
// FirebaseAuthUserCollisionException that i9/FirebaseAuthRepositoryImpl and app/consent call. The accounts live in
// memory while the process runs: a Google credential (its ID token's sub, name, email and picture) or a Facebook
// token names one account; an anonymous user takes a provider's account by linking it (a collision when that
// account is another user's already). The ID token of a user is "firebase-id-token:<uid>", the same at every
// refresh, so the stand-in backend's login (which keys its accounts by the token it gets) keeps one account a user.
// The tasks it returns are already complete.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class FirebaseAuth private constructor() {

    // the user of each provider account, by "<providerId>:<the provider's user id>"
    internal val accounts = ConcurrentHashMap<String, FirebaseUser>()

    @Volatile
    var currentUser: FirebaseUser? = null
        internal set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val user = accounts.computeIfAbsent(credential.accountKey) {
            FirebaseUser(this, isAnonymous = false).apply { providerData += credential.userInfo() }
        }
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signInAnonymously(): Task<AuthResult> {
        val user = FirebaseUser(this, isAnonymous = true)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

interface UserInfo {
    val providerId: String
    val displayName: String?
    val email: String?
    val photoUrl: Uri?
}

class FirebaseUser internal constructor(private val auth: FirebaseAuth, isAnonymous: Boolean) {
    val uid: String = UUID.randomUUID().toString()
    val providerData: MutableList<UserInfo> = mutableListOf()

    @Volatile
    var isAnonymous: Boolean = isAnonymous
        private set

    val displayName: String? get() = providerData.firstNotNullOfOrNull { it.displayName }
    val email: String? get() = providerData.firstNotNullOfOrNull { it.email }
    val photoUrl: Uri? get() = providerData.firstNotNullOfOrNull { it.photoUrl }

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult("firebase-id-token:$uid"))

    // adds the provider account to this user, unless it is another user's
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> {
        if (auth.accounts.putIfAbsent(credential.accountKey, this).let { it != null && it !== this }) {
            return Tasks.forException(
                FirebaseAuthUserCollisionException("This credential is already associated with a different user account.")
            )
        }
        providerData.removeAll { it.providerId == credential.provider }
        providerData += credential.userInfo()
        isAnonymous = false
        return Tasks.forResult(AuthResult(this))
    }

    fun delete(): Task<Void> {
        auth.accounts.values.removeAll { it === this }
        if (auth.currentUser === this) auth.signOut()
        return Tasks.forResult(null)
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

open class AuthCredential internal constructor(val provider: String, internal val token: String) {
    // the provider's account: a Google ID token's sub, else the token itself
    internal val accountKey: String get() = "$provider:" + (claims()?.optString("sub")?.takeIf { it.isNotEmpty() } ?: token)

    internal fun userInfo(): UserInfo = claims().let { claims ->
        ProviderUserInfo(
            providerId = provider,
            displayName = claims?.optString("name")?.takeIf { it.isNotEmpty() },
            email = claims?.optString("email")?.takeIf { it.isNotEmpty() },
            photoUrl = claims?.optString("picture")?.takeIf { it.isNotEmpty() }?.let(Uri::parse),
        )
    }

    // the payload of a JWT (a Google ID token), null for other tokens
    private fun claims(): JSONObject? = token.split('.').getOrNull(1)?.let { payload ->
        runCatching { JSONObject(String(Base64.getUrlDecoder().decode(payload))) }.getOrNull()
    }
}

private class ProviderUserInfo(
    override val providerId: String,
    override val displayName: String?,
    override val email: String?,
    override val photoUrl: Uri?,
) : UserInfo

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential(PROVIDER_ID, requireNotNull(idToken ?: accessToken) { "an ID token or an access token is needed" })
}

object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"

    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential(PROVIDER_ID, accessToken)
}

class FirebaseAuthUserCollisionException(message: String) : FirebaseException(message)
