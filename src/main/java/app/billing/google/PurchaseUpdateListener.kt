/*
 * Receives purchase results from the billing client and routes them by response code. Successful
 * purchases go to the service to be processed as new purchases. An already-owned item triggers a
 * fresh purchase query, and a developer error reaches the billing listener as a BillingException.
 */
package app.billing.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseUpdateListener(
    private val service: GoogleBillingService
) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage
        service.log("onPurchasesUpdated: responseCode:$responseCode debugMessage: $debugMessage")
        // Response codes other than these four, such as network or service errors, are only logged
        // above.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                service.log("onPurchasesUpdated. purchase: $list")
                service.processPurchases(list, isRestore = false)
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                service.log("onPurchasesUpdated: User canceled the purchase")
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                service.log("onPurchasesUpdated: The user already owns this item")
                service.queryPurchasesAndHistory()
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                val errorMessage = "Billing developer error: $debugMessage"
                val error = GoogleBillingService.BillingException(errorMessage)
                service.billingListener.onError(error = error)
            }
        }
    }
}
