package app.billing.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

// The store's details of a product GoogleBillingService.buy did not know yet: kept, then the purchase flow goes on
// (with null when the store has none, which launches nothing)
class ProductDetailsBuyListener(
    private val service: GoogleBillingService,
    private val productId: String,
    private val onDetails: (ProductDetails?) -> Unit,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val code = billingResult.responseCode
        if (code != BillingClient.BillingResponseCode.OK) {
            service.billingListener.onError(GoogleBillingService.BillingException("Failed to get details for product: $productId: $code"))
            onDetails(null)
            return
        }
        val details = productDetailsList.firstOrNull { it.productId == productId }
        details?.let { service.productDetailsMap[productId] = it }
        onDetails(details)
    }
}
