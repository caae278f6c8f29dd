/*
 * Coordinates sign-in, sign-out, account deletion and user-id lookup by combining the remote
 * session, the local profile store and the stored token. Sign-in requires a signed-out local state
 * and a loaded remote profile, merges the remote profile with the sign-in data, saves the result
 * locally and passes it to the profile-update use case. The user id comes from the "userId" claim
 * of the stored JWT, read once or as a flow over token changes. Comparing that id before and after
 * sign-in decides whether the user is new.
 */
package app.data.repository

import app.account.UpdateUserProfileUseCase
import app.account.local.UserLocalDataSource
import app.account.model.ProfileState
import app.account.remote.UserRemoteDataSource
import model.AuthProvider
import model.AuthUserData
import app.repository.UserAuthRepository
import logging.Logger
import app.recognition.remote.RemoteApiManager
import app.security.TokenStorage
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class UserAuthRepositoryImpl(
    private val scope: CoroutineScope,
    internal val remoteApiManager: RemoteApiManager,
    private val tokenStorage: TokenStorage,
    private val userLocalDataSource: UserLocalDataSource,
    private val userRemoteDataSource: UserRemoteDataSource,
    private val updateUserProfileUseCase: UpdateUserProfileUseCase,
) : UserAuthRepository {

    override suspend fun authenticate(authData: AuthUserData) = withContext(Dispatchers.IO) {
        // Read before the session reset so it can be compared with the id taken after the profile
        // is saved.
        val userIdBefore = getUserId()

        // Reset the current session before authenticating
        remoteApiManager.resetSession()

        // Load local profile state
        val localProfile = userLocalDataSource.getProfileState()

        val remoteProfile = userRemoteDataSource.getCurrentUser().getOrNull()

        // A null remote profile, from a failed fetch, also lands here, as does any local state
        // other than a signed-out session.
        if (localProfile !is ProfileState.SignedOutSession || remoteProfile !is ProfileState.ProfileLoaded) {
            val authException = Exception("Unknown auth exception")
            Logger.d(authException)
            Result.failure(authException)
        } else {
            val name = remoteProfile.name
            val email = remoteProfile.email
            var avatar = remoteProfile.avatar
            // Sign-in avatar data is used only when the remote profile has no name, email or
            // avatar at all.
            if (name == null && email == null && avatar == null) {
                avatar = when (authData.provider) {
                    AuthProvider.GOOGLE -> authData.avatar?.let {
                        // Cuts at the first "=" and requests size 256, e.g. "…/photo=s96-c"
                        // becomes "…/photo=s256"; with no "=" (pos -1) or "=" at index 0 the URL
                        // is kept as is.
                        val pos = it.indexOf("=")
                        if (pos > 0) {
                            it.substring(0, pos) + "=s256"
                        } else {
                            it
                        }
                    }
                    AuthProvider.FACEBOOK -> authData.avatar?.let {
                        it + "?width=256&height=256"
                    }
                    AuthProvider.UNKNOWN -> authData.avatar
                }
            }

            // The sign-in email is only used when the remote profile has no name
            val newProfile = ProfileState.ProfileLoaded(
                name = name ?: authData.name,
                email = email ?: authData.email?.takeIf { name == null },
                provider = authData.provider,
                avatar = avatar,
            )

            // Save profile
            userLocalDataSource.saveProfile(newProfile)

            // Update user profile properties
            updateUserProfileUseCase.invoke(newProfile)

            val userIdAfter = getUserId()
            // A null id before and a real id after also counts as a new user.
            Result.success(UserAuthRepository.AuthResult(isNewUser = userIdBefore != userIdAfter))
        }
    }

    override suspend fun logoutUserAccount() = withContext(Dispatchers.IO) {
        // The provider is read before the profile is cleared so it can be returned; UNKNOWN when
        // no loaded profile exists.
        val authProvider = (userLocalDataSource.getProfileState() as? ProfileState.ProfileLoaded)?.provider ?: AuthProvider.UNKNOWN

        remoteApiManager.resetSession()

        // Remove local profile
        userLocalDataSource.clearProfile()

        authProvider
    }

    /**
     * Identical consecutive token strings are not parsed again, but different tokens with the same
     * id still emit that id twice.
     */
    override fun userIdFlow(): Flow<Int?> = tokenStorage.tokenFlow.distinctUntilChanged().map { tokenString ->
        parseUserId(tokenString)
    }

    /**
     * Runs in the injected scope and returns a Deferred, so the work is not cancelled with the
     * caller.
     */
    override fun observeUserAuth(enabled: Boolean) = scope.async(Dispatchers.IO) {
        updateAuthToken(enabled)
    }

    private suspend fun updateAuthToken(enabled: Boolean) = UpdateAuthTokenLambda(this, enabled)()

    override suspend fun getCurrentUser(): AuthProvider? = withContext(Dispatchers.IO) {
        (userLocalDataSource.getProfileState() as? ProfileState.ProfileLoaded)?.provider
    }

    override suspend fun getUserId(): Int? {
        return parseUserId(tokenStorage.getToken()?.token)
    }

    override suspend fun deleteUserAccount(): Result<Unit> = withContext(Dispatchers.IO) {
        val result = userRemoteDataSource.deleteCurrentUser()

        // Local logout happens only after remote deletion succeeds, and the remote result is
        // returned either way.
        if (result.isSuccess) {
            logoutUserAccount()
        }

        result
    }

    companion object {
        /**
         * Returns null for a null token, or for one that fails to decode, which is logged.
         */
        private fun parseUserId(tokenString: String?): Int? {
            return try {
                tokenString?.let { JWT(it) }?.getClaim("userId")?.asInt()
            } catch (decodeException: DecodeException) {
                Logger.d(decodeException)
                null
            }
        }
    }
}
