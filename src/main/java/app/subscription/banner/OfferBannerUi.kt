/*
 * Holds the ready texts and price strings that one offer banner page shows.
 */
package app.subscription.banner

import ui.model.UiText

data class OfferBannerUi(
    val discountPercentTemplate: UiText,
    val offerExpireTime: UiText,
    val mainPrice: String,
    val offerPrice: String,
    val dailyCalculatedPrice: String,
    val priceComparisonTemplate: UiText,
    val dailyCalculatedPriceTemplate: UiText,
)
