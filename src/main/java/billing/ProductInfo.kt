/*
 * ProductInfo wraps a ProductPriceInfo that holds the texts, the trial and billing periods and the
 * numeric price.
 */
package billing

import java.time.Period

// A product as the store lists it
data class ProductInfo(
    val id: String,
    val type: String,
    val priceInfo: ProductPriceInfo,
)

/**
 * formattedPrice is the display text; priceAmount and priceCurrencyCode hold the raw amount.
 */
data class ProductPriceInfo(
    val title: String,
    val description: String,
    val trialPeriod: Period,
    val formattedPrice: String,
    val priceAmount: Double,
    val priceCurrencyCode: String,
    val pricePeriod: Period,
)
