package analytics.core

// A subscription was bought (isTrial: its free trial started); the providers report it as a purchase
open class SubscriptionAnalyticsEvent(
    name: String,
    val product: Product,
    val isTrial: Boolean,
) : AnalyticsEvent(name, emptyArray()) {

    class Product(
        val id: String,
        val type: String,
        val price: Double,
        val currency: String,
    )
}

// A subscription started (not a renewal)
class SubscriptionStartEvent(
    name: String,
    product: Product,
    isTrial: Boolean,
) : SubscriptionAnalyticsEvent(name, product, isTrial)
