package app.repository

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import model.AuthProvider
import model.AuthUserData

// The app's user on the backend: sign-in with the data a provider gave, the backend's user id, logout and deletion.
interface UserAuthRepository {
    suspend fun authenticate(authData: AuthUserData): Result<AuthResult>

    // signs out on this device; the provider the user had signed in with
    suspend fun logoutUserAccount(): AuthProvider

    fun userIdFlow(): Flow<Int?>

    // a new backend session (forced when enabled), in the background
    fun observeUserAuth(enabled: Boolean): Deferred<Unit>

    // the provider of the signed-in user, null when signed out
    suspend fun getCurrentUser(): AuthProvider?

    suspend fun getUserId(): Int?

    suspend fun deleteUserAccount(): Result<Unit>

    // isNewUser: the backend's user changed with the sign-in (the data on this device is another user's)
    data class AuthResult(val isNewUser: Boolean)
}
