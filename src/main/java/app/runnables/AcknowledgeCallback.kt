/*
 * Receives the billing library's answer to a purchase acknowledgement and passes it to
 * GoogleBillingService's log.
 */
package app.runnables

import app.billing.google.GoogleBillingService
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

// The store's answer to GoogleBillingService's acknowledgement of a purchase
class AcknowledgeCallback(
    private val service: GoogleBillingService,
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        // Every response code, success or failure, is only logged here, with no retry or change of
        // state.
        service.log("onAcknowledgePurchaseResponse: responseCode=${result.responseCode} debugMessage=${result.debugMessage}")
    }
}
