/*
 * Singleton ValueSupplier that returns zznv.zzai() cast to int and boxed as an Integer.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zznv;

import java.util.List;

public final class MaxThreadCountSupplier implements ValueSupplier {
    /**
     * One shared instance is enough because the supplier holds no state.
     */
    public static final MaxThreadCountSupplier INSTANCE = new MaxThreadCountSupplier();

    @Override  // app.measurement.ValueSupplier
    public final Object zza() {
        // Loads ExperimentFlags before reading the value
        List flags = ExperimentFlags.allFlags;
        return Integer.valueOf(((int)zznv.zzai()));
    }
}
