/*
 * Signs in with Google by checking the network, getting Google's credential and handing it to
 * authRepository tagged GOOGLE. Signing out always clears authRepository first, then the
 * provider's own session. Deleting the user deletes first and only then signs out.
 */
package app.data.interactor

import app.consent.FacebookAuthManager
import app.consent.GoogleAuthManager
import app.remote.NoInternetException
import app.session.RemoteStatusSource
import app.network.NetworkStateManager
import i9.AuthRepository
import model.AuthProvider
import model.AuthUserData
import app.network.NetworkState

// Sign-in: the provider's credential, then the Firebase user with it; sign-out of both; deletion of the user.
class AuthInteractorImpl(
    private val networkStateManager: NetworkStateManager,
    private val googleAuthManager: GoogleAuthManager,
    private val facebookAuthManager: FacebookAuthManager,
    private val authRepository: AuthRepository,
) : RemoteStatusSource {

    override suspend fun signInWithGoogle(): Result<AuthUserData> {
        // Any state but UNAVAILABLE goes on; offline, it fails with NoInternetException before
        // Google is asked.
        if (networkStateManager.getState().value == NetworkState.UNAVAILABLE) {
            return Result.failure(NoInternetException())
        }
        // A credential failure is returned as it is, and authRepository is not called.
        val credential = googleAuthManager.getAuthCredential().getOrElse { return Result.failure(it) }
        return authRepository.handleAuthCredential(credential, AuthProvider.GOOGLE)
    }

    override suspend fun signOut(provider: AuthProvider): Result<Unit> {
        // Its outcome is not checked; the result comes only from the provider's sign-out.
        authRepository.signOut()
        return when (provider) {
            AuthProvider.GOOGLE -> googleAuthManager.signOut()
            AuthProvider.FACEBOOK -> facebookAuthManager.signOut()
            AuthProvider.UNKNOWN -> Result.success(Unit)
        }
    }

    override suspend fun deleteUser(provider: AuthProvider): Result<Unit> {
        // A failed deletion returns before signOut, so both sessions stay signed in.
        authRepository.deleteUser().onFailure { return Result.failure(it) }
        return signOut(provider)
    }
}
