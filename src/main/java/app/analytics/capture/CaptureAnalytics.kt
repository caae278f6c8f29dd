package app.analytics.capture

import billing.result.CaptureSource
import tracking.AnalyticsEventTracker

// The capture screen's analytics: it was opened, and from where.
interface CaptureAnalytics {
    fun send(source: String)
}

class CaptureAnalyticsImpl(private val analyticEventTracker: AnalyticsEventTracker) : CaptureAnalytics {
    override fun send(source: String) {
        analyticEventTracker.track("view_capture_identify", "source" to source)
    }
}

fun CaptureSource.toAnalyticsSource(): String = name.lowercase()
