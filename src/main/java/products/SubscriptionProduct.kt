package products

// The subscriptions the app sells; the price and period stand for the store's until the store has listed them
enum class SubscriptionProduct(
    val productId: String,
    val formattedPrice: String,
    val formattedSubscriptionPeriod: String,
) {
    WEEKLY_5_TRIAL_3("amid.sub.1w.trial3d.tier5", "\$4.99", "week"),
    WEEKLY_5("amid.sub.1w.tier5", "\$4.99", "week"),
    YEARLY_30("amid.sub.1y.30", "\$29.99", "year"),
    YEARLY_15("amid.sub.1y.15", "\$14.99", "year"),
    ;

    companion object {
        // A purchase of one of these makes the user premium
        val productIds: Set<String> = entries.map { it.productId }.toSet()
    }
}
