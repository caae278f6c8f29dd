/*
 * Rebuilds the repository's purchase history from a restored billing history, replacing earlier
 * records instead of merging, and isPurchasable then uses it to rule out products bought before.
 */
package app.data.repository

import billing.HistoryEvents
import billing.PurchaseRecord
import logging.Logger
import model.SubsHistoryRecord

internal class HistoryEventHandler(private val repository: BillingRepositoryImpl) : HistoryEvents {
    override fun onHistoryRestored(historyRecords: ArrayList<PurchaseRecord>) {
        repository.purchaseHistory.run {
            clear()
            addAll(historyRecords.map { purchaseRecord ->
                SubsHistoryRecord(
                    productId = purchaseRecord.productId,
                    purchaseTime = purchaseRecord.purchaseTime,
                )
            })
        }.also {
            Logger.withTag("BillingRepository")
            Logger.d("onHistoryRestored: ${repository.purchaseHistory}")
        }
    }
}
