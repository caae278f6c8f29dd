/*
 * PurchaseInfo carries the store's purchase fields together with the ProductInfo bought.
 * PurchaseRecord keeps only the product id and the time, and is the form HistoryEvents gets for
 * past purchases.
 */
package billing

// A purchase as the store reports it
data class PurchaseInfo(
    val productInfo: ProductInfo,
    val purchaseState: Int,
    val developerPayload: String,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
    val orderId: String?,
    val originalJson: String,
    val packageName: String,
    val time: Long,
    val purchaseToken: String,
    val signature: String,
    val productId: String,
)

data class PurchaseRecord(
    val productId: String,
    val purchaseTime: Long,
)
