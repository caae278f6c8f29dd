package repository

import model.AppVersion

// The installed app version, and the one it was updated from.
interface AppInfoRepository {
    suspend fun checkAppVersionUpdated(): Boolean

    suspend fun getPreviousAppVersion(): AppVersion?

    fun getAppVersionName(): String
}
