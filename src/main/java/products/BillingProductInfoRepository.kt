package products

import kotlinx.coroutines.flow.StateFlow
import model.ActiveSubscriptionInfo
import model.ProductInfo
import paywall.DynamicSubscription
import paywall.Subscription

// The store's products, their prices, and the purchase of one; implemented by BillingRepositoryImpl
interface BillingProductInfoRepository {
    // Whether the product's trial may still be had: never bought before, and with a trial
    fun isPurchasable(productId: String): Boolean

    // Starts the store's purchase flow (at most once a second)
    fun queryPurchaseStatus(productId: String): Result

    fun getProductPricesFlow(): StateFlow<Map<String, ProductInfo>>

    fun getDynamicSubscription(subscription: Subscription, isTrialSelected: Boolean): DynamicSubscription

    fun getSubscriptionInfoFlow(): StateFlow<ActiveSubscriptionInfo?>

    enum class Result {
        SUCCESS,
        FAILURE,
        UNAVAILABLE,
    }
}
