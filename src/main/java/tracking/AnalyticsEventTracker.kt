package tracking

// Where the app's analytics events go: an event name and its parameters
interface AnalyticsEventTracker {
    fun track(name: String, vararg params: Pair<String, Any?>)
}
