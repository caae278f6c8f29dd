/*
 * Sends an edited profile to the remote user service on the IO dispatcher. Only after the remote
 * call succeeds is the profile saved locally. An avatar path ending in "/avatar" is sent without
 * image data, and any other non-null path is first loaded as a JPEG Base64 string.
 */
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
            val remoteResult = if (profile.avatar?.endsWith("/avatar") == true) {
                userRemoteDataSource.updateCurrentUser(profile.name, profile.email)
            } else {
                // A null avatar gives a null string here, so the three-argument update then
                // receives null image data.
                val avatarByteArrayBase64EncodedToString = profile.avatar?.let {
                    bitmapLoader.loadBase64(it, CompressionType.JPEG)
                }
                userRemoteDataSource.updateCurrentUser(profile.name, avatarByteArrayBase64EncodedToString, profile.email)
            }

            remoteResult.fold(
                onSuccess = {
                    userLocalDataSource.saveProfile(profile.copy(avatar = it.avatar))
                    Result.success(Unit)
                },
                onFailure = { Result.failure(it) }
            )
        }
    }
}
