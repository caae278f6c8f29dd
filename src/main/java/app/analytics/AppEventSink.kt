package app.analytics

// The app-level analytics events: the start of a session and the first launch.
interface AppEventSink {
    fun onAppStart()

    fun logFirstLaunch()
}
