/*
 * Suspending callable that passes its fixed enabled flag to the repository's remote API manager
 * when invoked.
 */
package app.data.repository

internal class UpdateAuthTokenLambda(
    private val repository: UserAuthRepositoryImpl,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        repository.remoteApiManager.updateAuthorizationToken(enabled)
    }
}
