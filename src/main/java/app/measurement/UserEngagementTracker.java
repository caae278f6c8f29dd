/*
 * Measures how long the user stays engaged and logs it as an "_e" event with the duration in
 * "_et". It keeps two elapsed-realtime marks: lastScreenStartMillis for the current screen and
 * lastEngagementMillis for the last recorded engagement. Both marks start at construction time.
 * Each recording restarts delayedTask with a one-hour delay.
 */
package app.measurement;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.zzpa;

public final class UserEngagementTracker {
    public final EngagementTask delayedTask;
    public long lastEngagementMillis;
    public final MeasurementHost measurement;
    public long lastScreenStartMillis;

    public UserEngagementTracker(MeasurementHost host) {
        super();
        this.measurement = host;
        this.delayedTask = new EngagementTask(this, (MeasurementComponents)host.components);
        host.zzb().getClass();
        // The marks come from elapsedRealtime, so the timestamps passed to recordEngagement must
        // come from the same clock for the subtractions to make sense.
        long l = SystemClock.elapsedRealtime();
        this.lastScreenStartMillis = l;
        this.lastEngagementMillis = l;
    }

    public final boolean recordEngagement(boolean isEndOfScreen, boolean isFromDestroy, long timestampMillis) {
        MeasurementHost host = this.measurement;
        host.checkOnWorkerThread();
        host.checkInitialized();
        // The wall-clock engagement time is stored unless zzpa.zza() and the record flag are both
        // true while the container reports it is not enabled.
        if(!zzpa.zza() || !host.getConfig().isFlagEnabled(null, ExperimentFlags.recordEngagementTimeFlag) || ((MeasurementComponents)host.components).isEnabled()) {
            PreferenceStore prefs = host.getPreferences();
            host.zzb().getClass();
            prefs.lastEngagementTimestamp.set(System.currentTimeMillis());
        }
        long durationMillis = timestampMillis - this.lastScreenStartMillis;
        // Screens shown for less than a second are dropped unless this is an end-of-screen call.
        // Example: a start of 5000 and a timestamp of 5600 give 600, so the method returns false
        // and leaves both marks and the task alone.
        if(!isEndOfScreen && durationMillis < 1000L) {
            host.zzj().verbose.logValue("Screen exposed for less than 1000 ms. Event not sent. time", durationMillis);
            return false;
        }
        // Outside destroy, the duration is measured from the last engagement instead, and that
        // mark moves forward. From destroy, the screen duration is kept and no _e event is logged.
        if(!isFromDestroy) {
            durationMillis = timestampMillis - this.lastEngagementMillis;
            this.lastEngagementMillis = timestampMillis;
        }
        host.zzj().verbose.logValue("Recording user engagement, ms", durationMillis);
        Bundle bundle = new Bundle();
        bundle.putLong("_et", durationMillis);
        boolean includeBackground = host.getConfig().isEngagementDeferred() ^ true;
        SessionInfo sess = host.getConfigManager().getSessionInfo(includeBackground);
        EventHelper.putSessionInfo(sess, bundle, true);
        if(!isFromDestroy) {
            host.getSessionManager().logEvent("auto", "_e", bundle);
        }
        // Resetting the screen start means the next screen duration is measured from this call.
        this.lastScreenStartMillis = timestampMillis;
        EngagementTask engagementDelayed = this.delayedTask;
        // Cancelling before scheduling leaves a single pending run; 3600000 ms is one hour.
        engagementDelayed.cancel();
        engagementDelayed.schedule(3600000L);
        return true;
    }
}
