/*
 * The BillingService calls this listener with the connection state, product lists, history and
 * purchases. The three setters attach the receivers it forwards these to.
 */
package billing

import app.billing.google.GoogleBillingService

// What the BillingService reports; the listener passes it on to the connection callback and the repository's events
interface BillingListener {
    /**
     * In DefaultBillingListener, a true manualConnectionState counts as connected even when a
     * cause is given.
     */
    fun onIsReady(cause: Throwable?, manualConnectionState: Boolean)

    fun onAccountAlreadyRemoved()

    fun onProductStockReceived(stock: Map<String, ProductInfo>)

    fun onSubscriptionStockReceived(stock: Map<String, ProductInfo>)

    fun onPurchaseHistoryReceived(purchaseHistory: ArrayList<PurchaseRecord>)

    fun onNoSubscriptionsFound()

    /**
     * isRestore tells a purchase found again apart from one just bought.
     */
    fun onProductPurchased(purchaseInfo: PurchaseInfo, isRestore: Boolean)

    fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo, isRestore: Boolean)

    fun onError(error: GoogleBillingService.BillingException)

    fun setCallback(callback: BillingCallback)

    fun setBillingEventsListener(listener: BillingEvents)

    fun setHistoryEventsListener(listener: HistoryEvents)
}
