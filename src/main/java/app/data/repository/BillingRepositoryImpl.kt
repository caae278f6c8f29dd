/*
 * Holds premium status, product prices, the active subscription and purchase history, filled by
 * the billing callback handlers it registers when it is built. The handlers write the internal
 * mutable flows and set, while callers get read-only StateFlows or snapshots. Purchase requests
 * pass through a one-second throttle, and getDynamicSubscription combines loaded prices with
 * purchase history to choose between price-based and fixed-text paywall content.
 */
package app.data.repository

import analytics.QonversionAnalytics
import android.os.SystemClock
import billing.BillingListener
import billing.BillingService
import app.repository.PremiumStateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import logging.Logger
import model.ActiveSubscriptionInfo
import model.PremiumStatus
import model.ProductInfo
import model.SubsHistoryRecord
import paywall.DynamicSubscription
import paywall.Subscription
import products.SubscriptionProduct
import products.BillingProductInfoRepository
import java.util.concurrent.CopyOnWriteArraySet

class BillingRepositoryImpl(
    private val billingService: BillingService,
    private val billingListener: BillingListener,
    internal val qonversionAnalytics: QonversionAnalytics,
) : PremiumStateRepository, BillingProductInfoRepository {
    /**
     * Elapsed-realtime milliseconds of the last request passed on to billingService.
     */
    private var lastQueryTime = 0L
    /**
     * Stays UNDEFINED until a billing callback or initPremiumStatus settles it; isPremium waits on
     * that.
     */
    internal val premiumStatus = MutableStateFlow<PremiumStatus>(PremiumStatus.UNDEFINED)
    private val premiumStatusFlow = premiumStatus.asStateFlow()
    internal val productPrices = MutableStateFlow<Map<String, ProductInfo>>(emptyMap())
    private val productPricesFlow = productPrices.asStateFlow()
    internal val subscriptionInfo = MutableStateFlow<ActiveSubscriptionInfo?>(null)
    private val subscriptionInfoFlow = subscriptionInfo.asStateFlow()
    internal val purchaseHistory: MutableSet<SubsHistoryRecord> = CopyOnWriteArraySet()
    override fun isPurchasable(productId: String): Boolean {
        // Returns false if the product appears in purchase history, or if its details are loaded
        // and show no free trial; a product with no loaded details and no history counts as
        // purchasable.
        return !purchaseHistory.any { it.productId == productId } &&
                !(productPrices.value[productId]?.productDetails?.run { !hasFreeTrial }
                    ?: false)
    }

    override fun queryPurchaseStatus(productId: String) = SystemClock.elapsedRealtime().let { currentTime ->
        if (lastQueryTime + 1000 <= currentTime) {
            lastQueryTime = currentTime
            if (billingService.buy(productId)) BillingProductInfoRepository.Result.SUCCESS
            else BillingProductInfoRepository.Result.FAILURE
        } else BillingProductInfoRepository.Result.UNAVAILABLE
    }

    init {
        // These run after every property above is initialised, so callbacks find the flows and the
        // set in place.
        billingListener.setBillingEventsListener(BillingEventHandler(this))
        billingListener.setHistoryEventsListener(HistoryEventHandler(this))
    }

    override fun hasPremium() = premiumStatus.value == PremiumStatus.PREMIUM

    override fun premiumFlow(): Flow<Boolean> = PremiumFlow(premiumStatusFlow)
    override fun getProductPricesFlow() = productPricesFlow

    /**
     * Suspends until the status leaves UNDEFINED, then reports whether it is PREMIUM.
     */
    override suspend fun isPremium() = premiumStatusFlow.filter { it != PremiumStatus.UNDEFINED }.first() == PremiumStatus.PREMIUM

    override fun getPremiumStatusFlow() = premiumStatusFlow

    override fun getDynamicSubscription(banner: Subscription, isTrialSelected: Boolean): DynamicSubscription {
        val dynamicSubscription = when (banner) {
            is Subscription.Trial -> {
                val weeklySubscription = when (banner) {
                    Subscription.Trial.Default -> SubscriptionProduct.WEEKLY_5_TRIAL_3
                }
                val annualSubscription = when (banner) {
                    Subscription.Trial.Default -> SubscriptionProduct.YEARLY_30
                }

                // Availability is checked for fixed ids, whichever weekly product is selected
                // below.
                val weeklyPurchasable = isPurchasable("amid.sub.1w.trial3d.tier5")
                val annualPurchasable = isPurchasable("amid.sub.1y.30")

                val selectedSubscription = when (banner) {
                    Subscription.Trial.Default ->
                        if (isTrialSelected) weeklySubscription
                        else SubscriptionProduct.WEEKLY_5
                }

                val weeklyProductInfo = productPrices.value[selectedSubscription.productId]
                val annualProductInfo = productPrices.value["amid.sub.1y.30"]

                // Live prices are used only when both products are loaded; otherwise the text
                // fallback takes prices and periods from the SubscriptionProduct constants.
                if (weeklyProductInfo != null && annualProductInfo != null) DynamicSubscription.Trial.Prices(
                    weekly = weeklyProductInfo,
                    annual = annualProductInfo,
                    availableWeeklyTrial = weeklyPurchasable,
                    availableAnnualTrial = annualPurchasable,
                ) else DynamicSubscription.Trial.Text(
                    price = selectedSubscription.formattedPrice,
                    weeklyPeriod = selectedSubscription.formattedSubscriptionPeriod,
                    annualPeriod = annualSubscription.formattedSubscriptionPeriod,
                )
            }

            is Subscription.Standard -> {
                val annualProductInfo = productPrices.value["amid.sub.1y.30"]
                val biannualProductInfo = productPrices.value["amid.sub.1y.15"]

                // Falls back to fixed price strings when either product has not loaded.
                if (annualProductInfo != null && biannualProductInfo != null)
                    DynamicSubscription.Standard.Prices(
                        annual = annualProductInfo,
                        biannual = biannualProductInfo,
                    )
                else DynamicSubscription.Standard.Text(
                    annualPrice = "\$29.99",
                    biannualPrice = "\$14.99",
                )
            }
        }

        Logger.withTag("BillingRepository")
        Logger.d(
            "getDynamicSubscription: banner=$banner isTrialSelected=$isTrialSelected " +
                    "dynamicSubscription=$dynamicSubscription"
        )
        return dynamicSubscription
    }

    override fun getSubscriptionInfoFlow() = subscriptionInfoFlow

    override fun initPremiumStatus() {
        // Only UNDEFINED is replaced, so a PREMIUM or NO_PREMIUM already set by callbacks is kept;
        // this also releases any isPremium caller still waiting.
        if (premiumStatus.value == PremiumStatus.UNDEFINED) {
            premiumStatus.update { PremiumStatus.NO_PREMIUM }
        }
    }
}
