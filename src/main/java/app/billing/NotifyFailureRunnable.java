package app.billing;

import com.google.android.gms.internal.play_billing.zzgh;

/**
 * Reports a consume failure without calling the service. It logs a failure event, then hands the
 * listener a fixed result and the request's token.
 */
public final class NotifyFailureRunnable implements Runnable {
        public final com.qonversion.android.sdk.internal.billing.b_2 listener;
        public final ConsumeParams params;
        public final BillingClientImpl client;

        /**
         * Constructs a new instance with client, params and listener provided
         *
         * @param client - instance of {@link BillingClientImpl }
         * @param params - params for consuming request
         * @param listener - listener to process callback {@link com.qonversion.android.sdk.internal.billing.b_2 }
         */
        public NotifyFailureRunnable(BillingClientImpl client, ConsumeParams params, com.qonversion.android.sdk.internal.billing.b_2 listener) {
            this.client = client;
            this.listener = listener;
            this.params = params;
        }

        @Override
        public final void run() {
            // The event is logged before the listener is called, so it is recorded even if the
            // listener throws.
            EventLogger eventLogger = client.eventLogger;
            com.android.billingclient.api.BillingResult billingResult = com.android.billingclient.api.b_2.m;
            zzgh failureEvent = EventFactory.createFailureEvent(24, 4, billingResult);
            ((EventLoggerImpl) eventLogger).log(failureEvent);
            // Read at run time, so any change to params before then is seen.
            String token = params.purchaseToken;
            listener.a(billingResult, token);
        }
    }
