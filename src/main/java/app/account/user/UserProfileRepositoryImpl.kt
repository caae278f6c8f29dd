/*
 * Exposes the user profile as a StateFlow read from local storage, skips updates equal to the
 * cached value, and copies differing remote profile data into local storage. The flow's current
 * value is shared by observers and by the update check.
 */
package app.account.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import app.account.local.UserLocalDataSource
import app.account.remote.UserRemoteDataSource
import app.account.model.ProfileState
import app.account.UpdateUserProfileUseCase

class UserProfileRepositoryImpl(
    scope: CoroutineScope,
    private val localDataSource: UserLocalDataSource,
    private val remoteDataSource: UserRemoteDataSource,
    private val updateUserProfileUseCase: UpdateUserProfileUseCase,
) : UserProfileRepository {

    /**
     * Upstream collection stops 5000 ms after the last subscriber leaves. Until the first
     * collector arrives, the value is SignedOutSession, so any loaded profile passed to an update
     * differs from it.
     */
    override val profileState: StateFlow<ProfileState> = localDataSource.observeProfile()
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = scope,
            // Keep cache for 5 sec.
            started = SharingStarted.WhileSubscribed(5 * 1000),
            initialValue = ProfileState.SignedOutSession,
        )

    override suspend fun updateUserProfile(profile: ProfileState.ProfileLoaded): Result<Unit> {
        // Profile unchanged: nothing to do
        if (profile == profileState.value) {
            return Result.success(Unit)
        }

        // Profile changed: delegate to the update use case
        return updateUserProfileUseCase(profile)
    }

    override suspend fun syncUserProfile(): Result<Unit> {
        val local = localDataSource.getProfileState()
        // With no loaded local profile, for example when signed out, sync ends successfully
        // without any remote call.
        if (local !is ProfileState.ProfileLoaded) {
            return Result.success(Unit)
        }

        // A remote failure is returned as is, and local storage is not touched.
        val remote = remoteDataSource.getCurrentUser().getOrElse { exception ->
            return Result.failure(exception)
        }

        // Remote differs: take the remote profile, keeping the local provider
        val remoteProfile = remote as? ProfileState.ProfileLoaded
        // Only email, avatar and name are compared, so differences in other fields never trigger a
        // save. A remote result that is not ProfileLoaded is ignored.
        if (remoteProfile != null &&
            (local.email != remoteProfile.email ||
                    local.avatar != remoteProfile.avatar ||
                    local.name != remoteProfile.name)
        ) {
            // The provider always comes from the local profile, and every other field comes from
            // the remote one.
            val merged = remoteProfile.copy(
                provider = local.provider,
            )
            localDataSource.saveProfile(merged)
        }

        return Result.success(Unit)
    }
}
