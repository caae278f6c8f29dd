package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Both arguments are marked non-null, so callers pass a list even when reporting a failure.
 */
public interface PurchasesListener {
    /**
     * Called to notify that a call to queryPurchases has completed.
     */
    void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult,
                                  @NonNull List<Purchase> purchases);

}
