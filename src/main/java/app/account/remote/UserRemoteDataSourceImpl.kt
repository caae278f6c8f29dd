/*
 * Implements UserRemoteDataSource on top of RemoteApiManager: each call turns the network response
 * into a Result with toResult, then maps a successful profile body through toUserModel into
 * ProfileState.ProfileLoaded. Result.map changes only success values, so failures are passed on as
 * they are. Delete returns the bare Result<Unit> without mapping.
 */
package app.account.remote

import app.account.model.ProfileState
import app.network.toResult
import app.recognition.remote.RemoteApiManager

class UserRemoteDataSourceImpl(
    private val remoteManager: RemoteApiManager,
) : UserRemoteDataSource {

    override suspend fun updateCurrentUser(
        name: String?,
        avatar: String?,
        email: String?
    ): Result<ProfileState.ProfileLoaded> {
        return remoteManager.updateCurrentUser(name, avatar, email)
            .toResult()
            .map { it.toUserModel() }
    }

    override suspend fun getCurrentUser(): Result<ProfileState> {
        return remoteManager.getCurrentUser()
            .toResult()
            .map { it.toUserModel() }
    }

    override suspend fun deleteCurrentUser(): Result<Unit> {
        return remoteManager.deleteCurrentUser()
            .toResult()
    }

    /**
     * Overload with no avatar parameter; it calls the separate updateCurrentUserWithoutAvatar
     * endpoint instead of passing a null avatar.
     */
    override suspend fun updateCurrentUser(name: String?, email: String?): Result<ProfileState.ProfileLoaded> {
        return remoteManager.updateCurrentUserWithoutAvatar(name, email)
            .toResult()
            .map { it.toUserModel() }
    }
}
