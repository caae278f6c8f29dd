package app.measurement;

import com.google.android.gms.internal.measurement.zzoz;

import java.util.List;

public final class SessionTimeoutSupplier implements ValueSupplier {
    public static final SessionTimeoutSupplier INSTANCE = new SessionTimeoutSupplier();

    @Override  // app.measurement.ValueSupplier
    public final Object zza() {
        // Loads ExperimentFlags before reading the value
        List flags = ExperimentFlags.allFlags;
        return zzoz.zzb();
    }
}
