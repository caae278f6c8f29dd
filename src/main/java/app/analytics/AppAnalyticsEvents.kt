/*
 * Forwards app-start and first-launch callbacks to the tracker as fixed, named analytics events.
 */
package app.analytics

import tracking.AnalyticsEventTracker

class AppAnalyticsEvents(
  private val tracker: AnalyticsEventTracker,
) : AppEventSink {

  override fun onAppStart() = tracker.track("app_start_session")

  override fun logFirstLaunch() = tracker.track("event_first_launch")
}
