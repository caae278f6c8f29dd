/*
 * Supplies the app's web URLs: fixed terms and privacy pages under baseUrl, and a support URL
 * built on each call from device, app and user data.
 */
package app.provider

import repository.AppInfoRepository
import domain.DeviceInfoRepository
import app.repository.UserAuthRepository
import timber.log.Timber
import urls.UrlsProvider

class AppUrlsProvider(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val appInfoRepository: AppInfoRepository,
    private val userAuthRepository: UserAuthRepository,
) : UrlsProvider {
    // The app's pages on the web, opened in a custom tab.
    val baseUrl = "https://vendor.example/mushroomid_android"
    val termsOfUseEnUrl = "$baseUrl/terms/en"
    val privacyPolicyEnUrl = "$baseUrl/privacy/en/"

    /**
     * Each call reads the OS version, device model, app version and user id again and puts them
     * into the query string.
     */
    override suspend fun provideContactUsUrl(): String {
        val deviceInfo = deviceInfoRepository.getDeviceInfo()
        val appVersion = appInfoRepository.getAppVersionName()
        val userId = userAuthRepository.getUserId()
        val contactUsUrl =
            "https://vendor.example/mushroomid_android/support?osver=${deviceInfo.osVersion}&devname=${deviceInfo.model}&appver=$appVersion&userid=$userId"
        // The whole URL, user id included, is written to the debug log.
        Timber.d("provide Contact Us url: $contactUsUrl")

        return contactUsUrl
    }
}
