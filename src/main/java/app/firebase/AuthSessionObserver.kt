package app.firebase

// The signed-in Firebase user's ID token, which the backend's login takes.
interface AuthSessionObserver {
    suspend fun fetchFirebaseToken(force: Boolean): Result<String>
}
