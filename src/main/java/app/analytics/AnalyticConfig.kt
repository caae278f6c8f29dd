package app.analytics

// Which events go to AppsFlyer (the Koin property "AnalyticConfig"); the other providers get every event
class AnalyticConfig(
    val appsFlyerEvents: Set<String>,
)
