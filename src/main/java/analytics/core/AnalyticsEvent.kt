package analytics.core

// An analytics event: its name and its parameters (a parameter without a value is left out by the providers)
open class AnalyticsEvent(
    val name: String,
    params: Array<out Pair<String, Any?>>,
) {
    val params: MutableMap<String, Any?> = mutableMapOf(*params)
}
