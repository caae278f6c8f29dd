/*
 * Describes a purchasable product's display text, price, trial and subscription period.
 */
package model

import java.time.Period

data class ProductDetails(
    val title: String,
    val description: String,
    val freeTrailPeriod: Period,
    val price: String,
    val priceAmount: Double,
    val priceCurrencyCode: String,
    val subscriptionPeriod: Period,
) {
    /**
     * True for any nonzero period, negative ones included, while Period.ZERO means no trial.
     */
    val hasFreeTrial: Boolean = freeTrailPeriod.isZero == false
}
