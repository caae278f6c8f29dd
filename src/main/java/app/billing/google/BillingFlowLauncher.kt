/*
 * Starts a Google Play subscription purchase once product details have loaded. It is a function
 * object: it takes the loaded ProductDetails, picks the first subscription offer, logs the request
 * through the service and launches the billing flow on the given activity.
 */
package app.billing.google

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

class BillingFlowLauncher(
    private val service: GoogleBillingService,
    private val productId: String,
    private val activity: Activity,
) : (ProductDetails?) -> Unit {
    private val offerType: String = BillingClient.ProductType.SUBS

    override fun invoke(productDetails: ProductDetails?) {
        // A null details value ends the call with no log and no flow launched.
        if (productDetails != null) {
            val offerDetails: ProductDetails.SubscriptionOfferDetails? =
                productDetails.subscriptionOfferDetails?.firstOrNull()
            val offerToken: String? = offerDetails?.offerToken
            service.log(
                message = "launchBillingFlow: " +
                    "productId=$productId " +
                    "type=$offerType " +
                    "offerToken=$offerToken"
            )
            // Setting the product details also takes over the one-time offer token, if there is one
            val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
            builder.setProductDetails(productDetails)
            // A product with no subscription offers has a null token, so the params then carry
            // only the product details.
            if (offerToken != null) {
                builder.setOfferToken(offerToken)
            }
            val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
                listOf(builder.build())
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            service.billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }
}
