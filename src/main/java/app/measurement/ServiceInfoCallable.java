/*
 * Callable that wraps the service's payload in a new zzr on every call.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzr;

import java.util.concurrent.Callable;

public final class ServiceInfoCallable implements Callable {
    public ServiceComponents service;

    @Override
    public final Object call() {
        return new zzr(this.service.payload);
    }
}
