// Stand-in for Google Play's billing service, the host that app/billing/google/GoogleBillingService reaches through
// com.android.billingclient's BillingClient and that cannot be reached from here. It takes GoogleBillingService's place
// as the app's billing.BillingService and reports to the app's BillingListener as GoogleBillingService does. It lists
// the app's subscriptions with their prices; a purchase flow ends unpaid. Only a test's own call (setPurchased) records
// a purchase as made. The tests and the start command load playBillingStandInModule after the app's modules: it
// replaces the BillingService of app/di/core/CoreModuleInit.
package playbilling

import billing.BillingListener
import billing.BillingService
import billing.ProductInfo
import billing.ProductPriceInfo
import billing.PurchaseInfo
import billing.PurchaseRecord
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import java.time.Period
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.koin.dsl.bind
import org.koin.dsl.module
import timber.log.Timber

class PlayBillingStandIn(private val billingListener: BillingListener) : BillingService {

    private val products = listOf(
        subscription("amid.sub.1w.trial3d.tier5", "Weekly", 4.99, Period.ofWeeks(1), trial = Period.ofDays(3)),
        subscription("amid.sub.1w.tier5", "Weekly", 4.99, Period.ofWeeks(1)),
        subscription("amid.sub.1y.30", "Yearly", 29.99, Period.ofYears(1)),
        subscription("amid.sub.1y.15", "Yearly", 14.99, Period.ofYears(1)),
    ).associateBy { it.id }

    private val purchases = CopyOnWriteArrayList<PurchaseInfo>()

    @Volatile
    private var isConnected = false

    override fun startConnection() {
        if (isConnected) {
            billingListener.onIsReady(cause = null, manualConnectionState = true)
            return
        }
        isConnected = true
        billingListener.onIsReady(cause = null, manualConnectionState = true)
        billingListener.onSubscriptionStockReceived(products)
        if (purchases.isEmpty()) billingListener.onNoSubscriptionsFound()
        purchases.forEach { billingListener.onSubscriptionPurchased(it, isRestore = true) }
        billingListener.onPurchaseHistoryReceived(ArrayList(purchases.map { PurchaseRecord(it.productId, it.time) }))
    }

    // The purchase flow opens and ends unpaid: the store reports no purchase
    override fun buy(productId: String): Boolean {
        if (!isConnected || productId !in products) return false
        Timber.tag("PlayBillingStandIn").d("purchase flow of $productId: not paid")
        return true
    }

    // For tests only: the user has paid for productId; the store reports the purchase as it would after the flow
    fun setPurchased(productId: String) {
        val product = requireNotNull(products[productId]) { "no product $productId" }
        val time = System.currentTimeMillis()
        val purchase = PurchaseInfo(
            productInfo = product,
            purchaseState = Purchase.PurchaseState.PURCHASED,
            developerPayload = "",
            isAcknowledged = true,
            isAutoRenewing = true,
            orderId = "GPA.stand-in.${purchases.size}",
            originalJson = """{"productId":"$productId","purchaseTime":$time}""",
            packageName = "mushroom.identifier.app",
            time = time,
            purchaseToken = UUID.randomUUID().toString(),
            signature = "",
            productId = productId,
        )
        purchases += purchase
        if (isConnected) billingListener.onSubscriptionPurchased(purchase, isRestore = false)
    }

    private fun subscription(id: String, title: String, price: Double, period: Period, trial: Period = Period.ZERO) =
        ProductInfo(
            id = id,
            type = BillingClient.ProductType.SUBS,
            priceInfo = ProductPriceInfo(
                title = title,
                description = title,
                trialPeriod = trial,
                formattedPrice = "$$price",
                priceAmount = price,
                priceCurrencyCode = "USD",
                pricePeriod = period,
            ),
        )
}

val playBillingStandInModule = module {
    single { PlayBillingStandIn(get()) } bind BillingService::class
}
