/*
 * Ends one exposure of an ad unit, using per-unit counts and start times kept on the owning
 * EditProfileAction. Each run first calls action.checkOnWorkerThread() and then lowers the unit's
 * count. The final end logs that unit's time spent. Once no units are left, it also logs the
 * overall ad exposure time, measured from firstAdExposureTimeMillis, and resets that field to 0.
 */
package app.measurement;

import java.util.Map;

public final class AdUnitExposureEnder implements Runnable {
    public final String adUnitId;
    public final long timestampMillis;
    public final EditProfileAction owner;

    public AdUnitExposureEnder(EditProfileAction action, String adUnitId, long timestampMillis) {
        super();
        this.adUnitId = adUnitId;
        this.timestampMillis = timestampMillis;
        this.owner = action;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        EditProfileAction action = this.owner;
        action.checkOnWorkerThread();
        String adUnitId = this.adUnitId;
        com.google.android.gms.common.internal.r_2.e(adUnitId);
        Map map = action.adUnitExposureCounts;
        Integer count = (Integer) map.get(adUnitId);
        // An id that was never started, or has already fully ended, has no count, so only a
        // warning is logged.
        if(count != null) {
            SessionInfo session = action.getConfigManager().getSessionInfo(false);
            int remaining = (int)count;
            // A count of 1 means this is the last open exposure for the unit, so its entry is
            // removed before the time is logged.
            if(remaining == 1) {
                map.remove(adUnitId);
                Long startTime = (Long)action.adUnitExposureStartTimes.get(adUnitId);
                if(startTime == null) {
                    action.zzj().warning.log("First ad unit exposure time was never set");
                }
                else {
                    // Example: a start of 1000 and an end of 4500 give a timeSpent of 3500 ms.
                    long timeSpent = this.timestampMillis - ((long)startTime);
                    action.adUnitExposureStartTimes.remove(adUnitId);
                    action.logAdUnitExposure(adUnitId, timeSpent, session);
                }
                // The map can only become empty right after a unit's last entry is removed, so the
                // aggregate is logged once for each run of overlapping exposures.
                if(action.adUnitExposureCounts.isEmpty()) {
                    long start = action.firstAdExposureTimeMillis;
                    // A value of zero marks the first exposure time as unset.
                    if(start == 0L) {
                        action.zzj().warning.log("First ad exposure time was never set");
                    }
                    else {
                        action.logAdExposure(this.timestampMillis - start, session);
                        action.firstAdExposureTimeMillis = 0L;
                    }
                }
            }
            else {
                // Example: a count of 3 becomes 2, and nothing is logged until the count has
                // dropped to 1 and one more end call arrives.
                map.put(adUnitId, remaining - 1);
            }
        }
        else {
            action.zzj().warning.logValue("Call to endAdUnitExposure for unknown ad unit id", adUnitId);
        }
    }
}
