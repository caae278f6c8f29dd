/*
 * Callable that consumes one purchase token: call() sends the token to the billing service through
 * either a Bundle-based request or an older three-argument request, then turns the response code
 * into a BillingResult. The result and the token go to the listener in every outcome, so callers
 * learn the result only through that callback. Non-zero codes and exceptions are also recorded as
 * failure events through the client's EventLogger before the listener is called.
 */
package app.billing;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzs;

import java.util.concurrent.Callable;

public final class ConsumeCallable implements Callable {
    /**
     * Supplies the service, context, version string, Bundle flag and event logger read during
     * call().
     */
    public final BillingClientImpl client;
    public final ConsumeParams params;
    public final com.qonversion.android.sdk.internal.billing.b_2 listener;

    /**
     * Constructs a new instance with client, params and listener provided
     *
     * @param client - instance of {@link BillingClientImpl}
     * @param params - params for consuming request
     * @param listener - listener to process callback {@link com.qonversion.android.sdk.internal.billing.b_2}
     */
    public ConsumeCallable(BillingClientImpl client, ConsumeParams params, com.qonversion.android.sdk.internal.billing.b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        BillingClientImpl client=this.client;
        ConsumeParams params=this.params;
        com.qonversion.android.sdk.internal.billing.b_2 listener=this.listener;
        // Dereferences the client outside the try, so a null client throws instead of being
        // reported to the listener; a null params throws the same way on the next line.
        client.getClass();
        String purchaseToken = params.purchaseToken;
        try {
            zzb.zzk("BillingClient", "Consuming purchase with token: " + purchaseToken);
            int responseCode;
            // Stays empty on the three-argument path, because only the Bundle response carries a
            // debug message.
            String debugMessage = "";
            if (client.useBundleApi) {
                // consume with Bundle API
                zzs service = client.service;
                String packageName = client.context.getPackageName();
                boolean useBundleApi = client.useBundleApi;
                String clientVersion = client.clientVersion;
                Bundle bundle = new Bundle();
                // Re-reads the same flag already checked above, so the library version is normally
                // sent with the request.
                if (useBundleApi) {
                    bundle.putString("playBillingLibraryVersion", clientVersion);
                }
                // The returned Bundle supplies RESPONSE_CODE, and zzb.zzh pulls the debug message
                // from that same Bundle.
                Bundle response = service.zze(9, packageName, purchaseToken, bundle);
                responseCode = response.getInt("RESPONSE_CODE");
                debugMessage = zzb.zzh(response, "BillingClient");
            } else {
                // consume with API v3
                responseCode = client.service.zza(3, client.context.getPackageName(), purchaseToken);
            }
            // Pairs the code with the message; on the three-argument path a code of 0 yields a
            // result with an empty message.
            com.android.billingclient.api.BillingResult billingResult = com.android.billingclient.api.b_2.a(responseCode, debugMessage);
            // Only code 0 counts as success; any other code is logged with event codes 23 and 4,
            // and the listener then gets that same result.
            if (responseCode == 0) {
                zzb.zzk("BillingClient", "Successfully consumed purchase.");
                listener.a(billingResult, purchaseToken);
            } else {
                zzb.zzl("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
                EventLogger eventLogger = client.eventLogger;
                zzgh failureEvent = EventFactory.createFailureEvent(23, 4, billingResult);
                ((EventLoggerImpl) eventLogger).log(failureEvent);
                listener.a(billingResult, purchaseToken);
            }
        } catch (Exception e) {
            // Any exception thrown inside the try falls back to the fixed result b_2.l, which is
            // logged with codes 29 and 4 and passed to the listener with the token.
            zzb.zzm("BillingClient", "Error consuming purchase!", e);
            EventLogger eventLogger = client.eventLogger;
            com.android.billingclient.api.BillingResult billingResult = com.android.billingclient.api.b_2.l;
            zzgh failureEvent = EventFactory.createFailureEvent(29, 4, billingResult);
            ((EventLoggerImpl) eventLogger).log(failureEvent);
            listener.a(billingResult, purchaseToken);
        }
        // The outcome travels only through the listener, so the Callable itself yields null.
        return null;
    }

}
