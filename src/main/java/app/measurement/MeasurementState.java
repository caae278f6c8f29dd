/*
 * Immutable record of an event's count and timestamps, keyed by name and origin. The full
 * constructor passes both strings to r_2.e, and passes the non-negativity tests of count,
 * startMillis, endMillis and lastSeenMillis to r_2.b, before it assigns any field. The short
 * constructor sets everything but firstSeenMillis to zero or null. withFlags returns a copy with
 * flagB, flagC and flagD replaced.
 */
package app.measurement;

public final class MeasurementState {
    public final String name;
    public final String origin;
    public final long count;
    public final long startMillis;
    public final long endMillis;
    /**
     * Not among the values tested for being non-negative in the constructor.
     */
    public final long firstSeenMillis;
    public final long lastSeenMillis;
    public final Long flagA;
    public final Long flagB;
    public final Long flagC;
    public final Boolean flagD;

    public MeasurementState(String name0, String origin0, long count0, long startMillis0, long endMillis0, long firstSeenMillis0, long lastSeenMillis0, Long flagA0, Long flagB0, Long flagC0, Boolean flagD0) {
        super();
        com.google.android.gms.common.internal.r_2.e(name0);
        com.google.android.gms.common.internal.r_2.e(origin0);
        // These tests run before any assignment, so whatever r_2.b does on a negative value
        // happens before the object holds data.
        com.google.android.gms.common.internal.r_2.b(count0 >= 0L);
        com.google.android.gms.common.internal.r_2.b(startMillis0 >= 0L);
        com.google.android.gms.common.internal.r_2.b(endMillis0 >= 0L);
        com.google.android.gms.common.internal.r_2.b(lastSeenMillis0 >= 0L);
        this.name = name0;
        this.origin = origin0;
        this.count = count0;
        this.startMillis = startMillis0;
        this.endMillis = endMillis0;
        this.firstSeenMillis = firstSeenMillis0;
        this.lastSeenMillis = lastSeenMillis0;
        this.flagA = flagA0;
        this.flagB = flagB0;
        this.flagC = flagC0;
        this.flagD = flagD0;
    }

    public MeasurementState(String name0, String origin0, long firstSeenMillis0) {
        this(name0, origin0, 0L, 0L, 0L, firstSeenMillis0, 0L, null, null, null, null);
    }

    public final MeasurementState withFlags(Long flagB0, Long flagC0, Boolean flagD0) {
        // A false flagD is stored as null, so only TRUE or null survive. Example: withFlags(1L,
        // 2L, false) gives flagD null, while Boolean.TRUE stays TRUE.
        Boolean v = (flagD0 == null || flagD0.booleanValue() ? flagD0 : null);
        return new MeasurementState(this.name, this.origin, this.count, this.startMillis, this.endMillis, this.firstSeenMillis, this.lastSeenMillis, this.flagA, flagB0, flagC0, v);
    }
}
