package billing

import app.billing.google.GoogleBillingService

// The state of the connection to the store, for app/consent/BillingConnectionManager
interface BillingCallback {
    fun onConnected()

    fun onDisconnected()

    fun onBillingError(throwable: Throwable)

    fun onPurchaseError(billingException: GoogleBillingService.BillingException)
}
