/*
 * Singleton ValueSupplier that returns zzps.zzb() cast to int and boxed as an Integer.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzps;

import java.util.List;

public final class MaxSampleCountSupplier implements ValueSupplier {
    /**
     * One shared instance is enough because the supplier holds no state.
     */
    public static final MaxSampleCountSupplier INSTANCE = new MaxSampleCountSupplier();

    @Override  // app.measurement.ValueSupplier
    public final Object zza() {
        // Loads ExperimentFlags before reading the value
        List flags = ExperimentFlags.allFlags;
        return Integer.valueOf(((int)zzps.zzb()));
    }
}
