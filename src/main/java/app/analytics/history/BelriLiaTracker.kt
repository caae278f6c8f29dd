package app.analytics.history

// The identification history's analytics events
interface BelriLiaTracker {
    fun trackBelriLiaView()
}
