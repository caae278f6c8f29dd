/*
 * The receivers are nullable fields filled in by the setters after construction, so an event that
 * arrives before its receiver is set is dropped. The price map is the only state kept between
 * calls, and it grows with each product or subscription list.
 */
package billing

import app.billing.google.GoogleBillingService
import timber.log.Timber

// Passes what the BillingService reports on: the connection state to the callback, the prices, subscriptions and
// history to the repository's events. The prices of in-app products and of subscriptions are kept together.
class DefaultBillingListener : BillingListener {

    private var callback: BillingCallback? = null
    private var billingEvents: BillingEvents? = null
    private var historyEvents: HistoryEvents? = null
    /**
     * Read and written only inside synchronized(prices), so two stock lists can't interleave their
     * merges. A key that is already present gets its value replaced but keeps its place in the
     * insertion order.
     */
    private val prices = LinkedHashMap<String, ProductInfo>()

    override fun onIsReady(cause: Throwable?, manualConnectionState: Boolean) {
        // Order matters: the manual flag is checked before the cause. With cause X and flag true,
        // onConnected is called and X is not reported. With a null cause and flag false,
        // onDisconnected is called.
        when {
            manualConnectionState -> callback?.onConnected()
            cause != null -> callback?.onBillingError(cause)
            else -> callback?.onDisconnected()
        }
    }

    /**
     * A removed account is reported the same way as a plain disconnection.
     */
    override fun onAccountAlreadyRemoved() {
        callback?.onDisconnected()
    }

    /**
     * Product and subscription lists go through the same merge.
     */
    override fun onProductStockReceived(stock: Map<String, ProductInfo>) {
        onStockReceived(stock)
    }

    override fun onSubscriptionStockReceived(stock: Map<String, ProductInfo>) {
        onStockReceived(stock)
    }

    /**
     * The map is merged and copied under the lock, and the copy is handed over after the lock is
     * released. The receiver therefore gets a snapshot that later merges don't change. For
     * example, products {a} and then subscriptions {b} give a second update carrying {a, b}.
     */
    private fun onStockReceived(stock: Map<String, ProductInfo>) {
        synchronized(prices) {
            prices.putAll(stock)
            LinkedHashMap(prices)
        }.let { billingEvents?.onPricesUpdated(it) }
    }

    override fun onPurchaseHistoryReceived(purchaseHistory: ArrayList<PurchaseRecord>) {
        historyEvents?.onHistoryRestored(purchaseHistory)
    }

    override fun onNoSubscriptionsFound() {
        billingEvents?.onSubscriptionNotExist()
    }

    /**
     * In-app product purchases are only logged; no receiver is told about them.
     */
    override fun onProductPurchased(purchaseInfo: PurchaseInfo, isRestore: Boolean) {
        Timber.d("onProductPurchased: ${purchaseInfo.productId} isRestore=$isRestore")
    }

    /**
     * isRestore picks which event the repository gets.
     */
    override fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo, isRestore: Boolean) {
        if (isRestore) billingEvents?.onSubscriptionRestored(purchaseInfo)
        else billingEvents?.onSubscriptionPurchased(purchaseInfo)
    }

    override fun onError(error: GoogleBillingService.BillingException) {
        callback?.onPurchaseError(error)
    }

    override fun setCallback(callback: BillingCallback) {
        this.callback = callback
    }

    override fun setBillingEventsListener(listener: BillingEvents) {
        billingEvents = listener
    }

    override fun setHistoryEventsListener(listener: HistoryEvents) {
        historyEvents = listener
    }
}
