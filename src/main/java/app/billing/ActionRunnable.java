/*
 * Runs one of three deferred actions chosen by kind: reporting a failed purchase query to a
 * listener, queuing a measurement service request built with fresh app metadata, or handing app
 * metadata to a measurement engine. Each constructor stores an argument and a target, and their
 * runtime types must match the casts of the branch that kind selects, or run() throws
 * ClassCastException. Only the billing constructor fixes kind at 0; the other takes kind from its
 * caller.
 */
package app.billing;

import com.google.android.gms.internal.measurement.zzbx;
import com.google.android.gms.internal.measurement.zzdi;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.measurement.AppMetadata;
import app.measurement.ServiceRequestTask;
import app.measurement.MeasurementServiceBinder;
import app.measurement.MeasurementServiceClient;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(): 0 for the billing failure, 1 for the service request, any other
     * value for the metadata engine.
     */
    public final int kind;
    public final Object argument;
    public final Object target;

    public ActionRunnable(BillingClientImpl argument, PurchasesListener target) {
        kind = 0;
        this.argument = argument;
        this.target = target;
    }

    public ActionRunnable(zzbx target, Object argument, int kind) {
        this.kind = kind;

        this.argument = argument;
        this.target = target;
    }
        @Override
        public final void run() {
            final int kind = this.kind;
            final Object argument = this.argument;
            final Object target = this.target;

            switch (kind) {
                case 0: {
                    // Billing service unavailable: report the failure and return an empty purchase list
                    BillingClientImpl client = (BillingClientImpl) argument;
                    PurchasesListener listener = (PurchasesListener) target;
                        EventLogger eventLogger = client.eventLogger;
                        com.android.billingclient.api.BillingResult billingResult = com.android.billingclient.api.b_2.m;
                        // The failure event takes codes 24 and 9 and the same fixed result the
                        // listener receives, and it is logged before the listener is called.
                        zzgh failureEvent = EventFactory.createFailureEvent(24, 9, billingResult);
                        ((EventLoggerImpl) eventLogger).log(failureEvent);
                        listener.onQueryPurchasesResponse(billingResult, zzai.zzk());
                        return;
                }
                case 1: {
                    MeasurementServiceClient serviceClient = ((AppMeasurementDynamiteService) target).a.getServiceClient();
                    zzdi callback = (zzdi) argument;
                    // Both checks run before any metadata is created, so a call from the wrong
                    // thread or before setup stops here.
                    serviceClient.checkOnWorkerThread();
                    serviceClient.checkInitialized();
                    AppMetadata appMetadata = serviceClient.createAppMetadata(false);
                    // The task carries the metadata and the callback, and runOrQueue receives it
                    // rather than it being run directly.
                    serviceClient.runOrQueue(new ServiceRequestTask(serviceClient, appMetadata, callback));
                    return;
                }
                // Any kind other than 0 or 1 lands here, because neither constructor limits its
                // value.
                default: {
                    MeasurementServiceBinder binder = (MeasurementServiceBinder) target;
                    // The engine is initialized first so that the metadata is processed only by a
                    // ready engine.
                    binder.engine.ensureInitialized();
                    AppMetadata appMetadata = (AppMetadata) argument;
                    binder.engine.processAppMetadata(appMetadata);
                    return;
                }
            }
        }
    }
