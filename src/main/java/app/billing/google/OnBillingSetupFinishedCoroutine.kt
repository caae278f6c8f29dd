package app.billing.google

class OnBillingSetupFinishedCoroutine(private val service: GoogleBillingService) {

    // Loads the subscription product details, then refreshes the purchases
    suspend fun execute() {
        val productIds = service.productIdsProvider.provide()
        // Only subscription products are requested here.
        service.queryProductDetails(productIds, "subs")
        service.queryPurchasesAndHistory()
    }
}
