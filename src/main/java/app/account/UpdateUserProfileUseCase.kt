package app.account

import app.account.local.UserLocalDataSource
import app.account.model.ProfileState.ProfileLoaded
import app.account.remote.UserRemoteDataSource
import app.image2.BitmapLoader
import app.image3.CompressionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserProfileUseCase(
    private val userLocalDataSource: UserLocalDataSource,
    private val userRemoteDataSource: UserRemoteDataSource,
    private val bitmapLoader: BitmapLoader
) : IUpdateUserProfileUseCase {

    override
    suspend fun invoke(profile: ProfileLoaded): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // 아바타 경로가 "/avatar"로 끝나면 아바타 이미지 없이 업데이트
            val remoteResult = if (profile.avatarUrl?.endsWith("/avatar") == true) {
                userRemoteDataSource.updateProfile(profile.name, profile.email)
            } else {
                val avatarByteArrayBase64EncodedToString = profile.avatarUrl?.let {
                    bitmapLoader.loadBase64(it, CompressionType.JPEG)
                }
                userRemoteDataSource.updateProfileWithAvatar(profile.name, profile.email, avatarByteArrayBase64EncodedToString)
            }

            remoteResult.fold(
                onSuccess = {
                    userLocalDataSource.saveProfile(profile.copy(avatarUrl = it.avatarUrl))
                    Result.success(Unit)
                },
                onFailure = { Result.failure(it) }
            )
        }
    }
}
