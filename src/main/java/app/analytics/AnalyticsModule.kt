package app.analytics

import analytics.ActivityAwareListener
import analytics.AppsFlyerAnalytics
import analytics.core.AnalyticsProvider
import analytics2.FirebaseAnalyticsTracker
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import tracking.AnalyticsEventTracker

// AppsFlyer's dev key: a placeholder, no AppsFlyer account stands behind this build
private const val APPSFLYER_DEV_KEY = "placeholder-appsflyer-dev-key"

// The analytics core, its providers and the app's start events
val analyticsModule = module {
    single { AnalyticsClient(getAll(), getProperty("AnalyticConfig")) } bind AnalyticsEventTracker::class
    single { AppsFlyerAnalytics(androidContext(), APPSFLYER_DEV_KEY) } binds arrayOf(AnalyticsProvider::class, ActivityAwareListener::class)
    single { FirebaseAnalyticsTracker(androidApplication()) } bind AnalyticsProvider::class
    factory { AppAnalyticsEvents(get()) } bind AppEventSink::class
}
