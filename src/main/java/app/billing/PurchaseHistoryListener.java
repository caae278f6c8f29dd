package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/**
 * The record list is not marked non-null, unlike the result, so implementations should accept
 * null.
 */
public interface PurchaseHistoryListener {

    /**
     * Called to notify that a query for recently purchased products has completed.
     */
    void onPurchaseHistoryResponse(@NonNull com.android.billingclient.api.BillingResult billingResult,
                                   List<PurchaseHistoryRecord> purchaseHistoryRecordList);

}
