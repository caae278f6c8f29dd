/*
 * Which service a provider is; AnalyticsClient forwards to APPSFLYER only its configured events.
 */
package analytics.core

enum class AnalyticsProviderType {
    APPSFLYER,
    FIREBASE,
}
