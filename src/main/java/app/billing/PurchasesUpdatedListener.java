package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Only the result is marked non-null; the purchase list may be null.
 */
public interface PurchasesUpdatedListener {

    /**
     * Implement this method to get notifications for purchases updates.
     */
    void onPurchasesUpdated(@NonNull com.android.billingclient.api.BillingResult billingResult,
                            List<Purchase> purchases);

}
