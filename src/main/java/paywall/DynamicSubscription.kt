package paywall

import model.ProductInfo

// What the paywall offers: the store's products with their prices, or texts while the store has not listed them
sealed interface DynamicSubscription {
    sealed interface Trial : DynamicSubscription {
        data class Prices(
            val weekly: ProductInfo,
            val annual: ProductInfo,
            val availableWeeklyTrial: Boolean,
            val availableAnnualTrial: Boolean,
        ) : Trial

        data class Text(
            val price: String,
            val weeklyPeriod: String,
            val annualPeriod: String,
        ) : Trial
    }

    sealed interface Standard : DynamicSubscription {
        data class Prices(
            val annual: ProductInfo,
            val biannual: ProductInfo,
        ) : Standard

        data class Text(
            val annualPrice: String,
            val biannualPrice: String,
        ) : Standard
    }
}
