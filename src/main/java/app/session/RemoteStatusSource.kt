package app.session

import model.AuthProvider
import model.AuthUserData

// Sign-in with the providers (AuthInteractor: app/data/interactor/AuthInteractorImpl).
// The Kotlin form of RemoteStatusSource.java, whose Java methods cannot be the suspend functions the callers call.
interface RemoteStatusSource {
    // signs in with Google: the user's data from the provider
    suspend fun signInWithGoogle(): Result<AuthUserData>

    // signs out of the provider
    suspend fun signOut(provider: AuthProvider): Result<Unit>

    // deletes the signed-in user, then signs out of the provider
    suspend fun deleteUser(provider: AuthProvider): Result<Unit>
}
