/*
 * Signs users into Firebase with provider credentials and returns their profile as AuthUserData,
 * or a failure Result. When a session already exists, the credential is linked to that user
 * instead of starting a new session. ID tokens come from the first user found: the current one,
 * one restored from the saved profile's provider, or a new anonymous user. Firebase network errors
 * become AppRemoteException, and other Firebase sign-in errors sign out a non-anonymous user.
 */
package i9

import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import app.firebase.AuthSessionObserver
import kotlinx.coroutines.tasks.await
import com.google.firebase.auth.FirebaseAuth
import app.remote.AppRemoteException
import app.remote.AppRemoteMessageException
import model.AuthProvider
import model.AuthUserData
import app.account.local.UserLocalDataSource
import app.account.model.ProfileState
import app.consent.FacebookAuthManager
import app.consent.GoogleAuthManager
import app.consent.awaitResult
import timber.log.Timber

class FirebaseAuthRepositoryImpl(
    private val userLocalDataSource: UserLocalDataSource,
    private val googleAuthManager: GoogleAuthManager,
    private val facebookAuthManager: FacebookAuthManager,
) : AuthRepository, AuthSessionObserver {

    /**
     * Shared by every method; currentUser is read again on each call, so it reflects sign-ins and
     * sign-outs made by the other methods.
     */
    private val firebaseAuth = FirebaseAuth.getInstance()

    override suspend fun handleAuthCredential(
        credential: AuthCredential,
        provider: AuthProvider,
    ): Result<AuthUserData> {
        // Captured before the task runs so the collision handler can tell a failed link apart from
        // a failed plain sign-in.
        val prevUser = firebaseAuth.currentUser
        // link the credential to the current user if there is one, otherwise sign in with it
        val task = prevUser?.linkWithCredential(credential) ?: firebaseAuth.signInWithCredential(credential)

        // process sign in
        return task.awaitResult().fold(
            onSuccess = { handleAuthResult(it!!, provider) },
            onFailure = { handleAuthException(it, prevUser, credential, provider) },
        )
    }

    override suspend fun deleteUser(): Result<Unit> {
        val user = firebaseAuth.currentUser ?: return Result.failure(
            NullPointerException("Firebase user is null")
        )

        if (user.isAnonymous) return Result.failure(
            exception = IllegalStateException("Cannot delete Anonymous user")
        )

        val task = user.delete()
        // The empty map drops the task's value to give Result<Unit>; a failure passes through
        // unchanged.
        return task.awaitResult().map {}
    }

    override suspend fun fetchFirebaseToken(forceRefresh: Boolean): Result<String> {
        return try {
            // A signed-out user with a saved profile is restored before an anonymous account is
            // created, so the anonymous sign-in runs only when both earlier steps yield null.
            val user = firebaseAuth.currentUser
                ?: getLastSignedInUser()
                ?: firebaseAuth.signInAnonymously().await().user
                ?: throw IllegalStateException("cannot get user from firebase")

            // With forceRefresh true Firebase fetches a new token from its server; with false it
            // may return a cached one.
            val authResult = user.getIdToken(forceRefresh).await()
            Result.success(authResult.token ?: throw IllegalStateException("cannot get token from user"))
        } catch (e: FirebaseNetworkException) {
            // This catch must stay above FirebaseException, which it extends, or network errors
            // would never reach it.
            Result.failure(AppRemoteException(e))
        } catch (e: FirebaseException) {
            Timber.d(e)
            Result.failure(e)
        }
    }

    // restores the Firebase session with the credential of the provider the profile was signed in with
    private suspend fun getLastSignedInUser(): FirebaseUser? {
        // Any other profile state skips restoring, so the caller falls through to the anonymous
        // sign-in.
        val state = userLocalDataSource.getProfileState() as? ProfileState.ProfileLoaded
            ?: return null
        val authCredential = when (state.provider) {
            AuthProvider.GOOGLE -> googleAuthManager.getLastAuthCredential()
            AuthProvider.FACEBOOK -> facebookAuthManager.fbAuthCredential()
            AuthProvider.UNKNOWN -> null
        } ?: return null

        // A sign-in failure is turned into null rather than thrown, letting fetchFirebaseToken
        // continue to its next fallback.
        return firebaseAuth.signInWithCredential(authCredential).awaitResult().map { it.user }.getOrNull()
    }

    private suspend fun handleAuthException(
        exception: Throwable,
        prevUser: FirebaseUser?,
        credential: AuthCredential,
        provider: AuthProvider,
    ): Result<AuthUserData> {
        return when (exception) {
            is FirebaseAuthUserCollisionException -> {
                // The credential belongs to another account, so the session switches to that
                // account by signing in with the same credential.
                if (prevUser != null) {
                    firebaseAuth.signInWithCredential(credential).awaitResult().fold(
                        onSuccess = { handleAuthResult(it!!, provider) },
                        onFailure = { Result.failure(it) },
                    )
                } else {
                    // Here the collision came from the plain sign-in itself, so there is no second
                    // attempt.
                    Result.failure(
                        AppRemoteMessageException("Collision on truing sign in user")
                    )
                }
            }
            is FirebaseNetworkException -> Result.failure(AppRemoteException(exception))

            is FirebaseException -> {
                // other Firebase errors sign the user out
                signOut()
                Result.failure(exception)
            }
            else -> Result.failure(exception)
        }
    }

    private suspend fun handleAuthResult(result: AuthResult, provider: AuthProvider): Result<AuthUserData> {
        val currentUser = result.user ?: return Result.failure(
            IllegalStateException("Current user is null")
        )
        // Forces a token refresh after sign-in; the token itself is ignored, but a refresh failure
        // fails the whole result.
        return currentUser.getIdToken(true).awaitResult().map { _ ->
            val profile = currentUser.providerData.firstOrNull { it.providerId == provider.providerId }
            // Provider-specific values win over the user-level ones: a Google profile with a null
            // email falls back to currentUser.email.
            val displayName = profile?.displayName ?: currentUser.displayName
            val email = profile?.email ?: currentUser.email
            val imageUrl = (profile?.photoUrl ?: currentUser.photoUrl)?.toString()

            AuthUserData(provider, displayName, email, imageUrl)
        }
    }

    override fun signOut() {
        val currentUser = firebaseAuth.currentUser
        // Anonymous sessions are kept, so the signOut call in handleAuthException has no effect on
        // them.
        if (currentUser != null && !currentUser.isAnonymous) {
            firebaseAuth.signOut()
        }
    }
}
