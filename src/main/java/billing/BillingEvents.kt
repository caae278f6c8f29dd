/*
 * Receives from DefaultBillingListener the merged price map and the outcome of a subscription
 * check.
 */
package billing

// Prices and subscriptions, for app/data/repository/BillingRepositoryImpl
interface BillingEvents {
    /**
     * The map holds every price received so far, in-app and subscription together.
     */
    fun onPricesUpdated(productInfo: LinkedHashMap<String, ProductInfo>)

    fun onSubscriptionNotExist()

    fun onSubscriptionRestored(purchaseInfo: PurchaseInfo)

    fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo)
}
