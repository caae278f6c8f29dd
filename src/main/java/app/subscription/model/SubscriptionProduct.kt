package app.subscription.model

// The subscription the user has bought, as the analytics events report it (amountMicros: the price as the store lists it).
data class SubscriptionProduct(
    val productId: String,
    val type: String,
    val currencyCode: String,
    val amountMicros: Double,
)
