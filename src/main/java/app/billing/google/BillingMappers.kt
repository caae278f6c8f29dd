/*
 * Maps Play Billing library objects to the app's own billing models. parsePeriod turns ISO-8601
 * period strings into java.time.Period. toProductInfo builds a ProductInfo priced from either the
 * first subscription offer or the one-time offer. toPurchaseInfo pairs a Purchase with the mapped
 * details of its first product, looked up in a map keyed by product ID.
 */
package app.billing.google

import billing.ProductInfo
import billing.ProductPriceInfo
import billing.PurchaseInfo
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.Purchase
import java.time.Period

// Blank or unparsable ISO-8601 periods fall back to Period.ZERO
fun parsePeriod(iso8601Period: String): Period {
    return if (iso8601Period.isBlank()) {
        Period.ZERO
    } else {
        // Period.parse throws on malformed input, and runCatching turns that into the zero
        // fallback: "P1W" becomes 7 days, while "xyz" becomes Period.ZERO.
        runCatching { Period.parse(iso8601Period) }
            .getOrDefault(Period.ZERO)
    }
}

fun ProductDetails.toProductInfo(): ProductInfo {
    val extraPhase: PricingPhase?
    val actualPhase: PricingPhase

    val priceInfo: ProductPriceInfo
    if (subscriptionOfferDetails != null) {
        val subscriptionDetails: ProductDetails.SubscriptionOfferDetails =
            subscriptionOfferDetails!!.firstOrNull()
                ?: error("No subscriptionDetails in ProductDetails $this")
        val pricingPhases: List<PricingPhase> = subscriptionDetails.pricingPhases.pricingPhaseList
        // A zero-priced phase is the trial; the first paid phase gives the price
        extraPhase = pricingPhases.firstOrNull { it.priceAmountMicros == 0L }
        // If every phase is free, the first phase is taken as the price phase, so a single
        // zero-priced phase serves as both trial and price.
        actualPhase = pricingPhases.firstOrNull { it.priceAmountMicros != 0L } ?: pricingPhases.first()
        priceInfo = ProductPriceInfo(
            title = this.title,
            description = this.description,
            trialPeriod = extraPhase?.billingPeriod?.let(::parsePeriod) ?: Period.ZERO,
            formattedPrice = actualPhase.formattedPrice,
            priceAmount = actualPhase.priceAmountMicros / 1_000_000.0,
            priceCurrencyCode = actualPhase.priceCurrencyCode,
            pricePeriod = actualPhase.billingPeriod.let(::parsePeriod),
        )
    } else {
        // A product with neither subscription nor one-time offers throws IllegalStateException.
        val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails =
            oneTimePurchaseOfferDetails ?: error("No ProductDetails $this")
        priceInfo = ProductPriceInfo(
            title = this.title,
            description = this.description,
            trialPeriod = Period.ZERO,
            formattedPrice = oneTimePurchaseOfferDetails.formattedPrice,
            priceAmount = oneTimePurchaseOfferDetails.priceAmountMicros / 1_000_000.0,
            priceCurrencyCode = oneTimePurchaseOfferDetails.priceCurrencyCode,
            pricePeriod = Period.ZERO,
        )
    }
    return ProductInfo(
        id = this.productId,
        type = this.productType,
        priceInfo = priceInfo,
    )
}

fun Purchase.toPurchaseInfo(productDetailsMap: LinkedHashMap<String, ProductDetails>): PurchaseInfo {
    val productId: String = this.products.first()
    // The !! throws if the purchased product is not in the map, so product details must be loaded
    // before purchases are mapped.
    val productInfo: ProductInfo = productDetailsMap[productId]!!.toProductInfo()
    return PurchaseInfo(
        productInfo = productInfo,
        purchaseState = this.purchaseState,
        developerPayload = this.developerPayload,
        isAcknowledged = this.isAcknowledged,
        isAutoRenewing = this.isAutoRenewing,
        orderId = this.orderId,
        originalJson = this.originalJson,
        packageName = this.packageName,
        time = this.purchaseTime,
        purchaseToken = this.purchaseToken,
        signature = this.signature,
        productId = productId,
    )
}
