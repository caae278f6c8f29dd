package app.billing;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Raw ArrayList, so element types are unchecked and callers must cast each entry.
 */
public interface SkuDetailsListener {

    /**
     * Called to notify that a query for SKU details has completed.
     */
    void onSkuDetailsResponse(@NonNull com.android.billingclient.api.BillingResult billingResult,
                              @NonNull ArrayList skuDetailsList);

}
