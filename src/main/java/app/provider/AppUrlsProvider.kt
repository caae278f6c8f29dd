package app.provider

import repository.AppInfoRepository
import repository.DeviceInfoRepository
import repository.UserAuthRepository
import timber.log.Timber
import urls.UrlsProvider

internal class AppUrlsProvider(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val appInfoRepository: AppInfoRepository,
    private val userAuthRepository: UserAuthRepository,
) : UrlsProvider {
    override suspend fun provideContactUsUrl(): String {
        val deviceInfo = deviceInfoRepository.getDeviceInfo()
        val appVersion = appInfoRepository.getAppVersionName()
        val userId = userAuthRepository.getUserUid()
        val contactUsUrl =
            "https://vendor.example/mushroomid_android/support?osver=${deviceInfo.osVersion}&devname=${deviceInfo.model}&appver=$appVersion&userid=$userId"
        Timber.d("provide Contact Us url: $contactUsUrl")

        return contactUsUrl
    }
}
