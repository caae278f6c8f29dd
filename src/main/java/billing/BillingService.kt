package billing

// The store the app buys its subscriptions from (app/billing/google/GoogleBillingService over Google Play)
interface BillingService {
    fun startConnection()

    // Starts the store's purchase flow; false when the product is not known to the store yet
    fun buy(productId: String): Boolean
}
