package i9

import com.google.firebase.auth.AuthCredential
import model.AuthProvider
import model.AuthUserData

// The Firebase user: sign-in with a provider's credential, deletion, sign-out.
interface AuthRepository {
    suspend fun handleAuthCredential(credential: AuthCredential, provider: AuthProvider): Result<AuthUserData>

    suspend fun deleteUser(): Result<Unit>

    fun signOut()
}
