package app.data.repository

class UpdateAuthTokenLambda(
    private val repository: UserAuthRepositoryImpl,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        repository.remoteApiManager.updateAuthorizationToken(enabled)
    }
}
