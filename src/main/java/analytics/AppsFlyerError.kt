package analytics

import com.appsflyer.deeplink.DeepLinkResult

// A deep link AppsFlyer could not resolve
class AppsFlyerError(
    val error: DeepLinkResult.Error,
)
