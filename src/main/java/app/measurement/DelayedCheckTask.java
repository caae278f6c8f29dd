/*
 * When executed, schedules the session manager's pending task with a 2000 ms delay, but only if
 * the manager's container reports it is ready.
 */
package app.measurement;

public final class DelayedCheckTask extends UserProfile {
    public final SessionManager analytics;

    public DelayedCheckTask(SessionManager analyticsService, MeasurementComponents component) {
        super(component);
        this.analytics = analyticsService;
    }

    @Override  // app.measurement.UserProfile
    public final void execute() {
        SessionManager service = this.analytics;
        // If the container is not ready, nothing is scheduled and this task does not retry.
        if(((MeasurementComponents)service.components).isReady()) {
            service.pendingTask.schedule(2000L);
        }
    }
}
