/*
 * Handles the app going to the background. It sets the background preference and the host's
 * inBackground flag, and records a final engagement unless engagement is deferred. It then either
 * logs the background timestamp at debug level or logs an "_ab" event stamped with the event's
 * timestamp.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzqe;

public final class AppBackgroundRunnable implements Runnable {
    public AppBackgroundEvent task;

    @Override  // java.lang.Runnable
    public final void run() {
        AppBackgroundEvent event = this.task;
        AppBackgroundRecord record = event.record;
        ((MeasurementHost)record.host).checkOnWorkerThread();
        MeasurementHost host = (MeasurementHost)record.host;
        host.zzj().info.log("Application going to the background");
        host.getPreferences().appBackgrounded.set(true);
        host.checkOnWorkerThread();
        host.inBackground = true;
        // The delayed engagement task is cancelled before recording, and recordEngagement
        // reschedules it only on the path where it records.
        if(!host.getConfig().isEngagementDeferred()) {
            UserEngagementTracker engTracker = host.engagementTracker;
            long timestamp = event.elapsedRealtimeMillis;
            engTracker.delayedTask.cancel();
            host.engagementTracker.recordEngagement(false, false, timestamp);
        }
        // The _ab event is skipped only when both zzqe.zza() and the config flag are true.
        boolean enabled = zzqe.zza();
        long sessionStartTime = event.timestampMillis;
        if(enabled) {
            if(host.getConfig().isFlagEnabled(null, ExperimentFlags.logBackgroundTimestampFlag)) {
                host.zzj().debug.logValue("Application backgrounded at: timestamp_millis", (sessionStartTime));
                return;
            }
        }
        // Reached whenever the early return above was not taken.
        host.getSessionManager().logEventWithTimestamp("auto", "_ab", new Bundle(), sessionStartTime);
    }
}
