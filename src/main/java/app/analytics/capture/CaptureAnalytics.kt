/*
 * Each method of the implementation sends one named event through AnalyticsEventTracker, with at
 * most two parameters; enum values go out as their lower-cased names, so AttentionAction.OK_THANKS
 * is sent as "ok_thanks", and toAnalyticsSource turns a CaptureSource into the same lower-cased
 * form for send.
 */
package app.analytics.capture

import billing.result.CaptureSource
import tracking.AnalyticsEventTracker

// The capture screen's analytics: it was opened, and from where.
interface CaptureAnalytics {
    enum class AttentionAction { OK_THANKS, SWIPE }

    fun send(source: String)

    fun trackError(error: String)

    fun trackAttentionShown()

    fun trackAttentionDismissed(action: AttentionAction, remindAgain: Boolean)

    fun trackSearchFromNoMatches()
}

class CaptureAnalyticsImpl(private val analyticEventTracker: AnalyticsEventTracker) : CaptureAnalytics {
    override fun send(source: String) {
        analyticEventTracker.track("view_capture_identify", "source" to source)
    }

    override fun trackError(error: String) {
        analyticEventTracker.track("view_identify_error", "error" to error)
    }

    override fun trackAttentionShown() {
        analyticEventTracker.track("view_attention")
    }

    override fun trackAttentionDismissed(action: CaptureAnalytics.AttentionAction, remindAgain: Boolean) {
        // remind_again is passed as a Boolean value, unlike the text parameters of the other
        // events here.
        analyticEventTracker.track("attention_dismissed", "action" to action.name.lowercase(), "remind_again" to remindAgain)
    }

    override fun trackSearchFromNoMatches() {
        analyticEventTracker.track("search_from_no_matches")
    }
}

fun CaptureSource.toAnalyticsSource(): String = name.lowercase()
