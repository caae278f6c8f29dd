/*
 * Pairs a purchased product's details with the time it was purchased.
 */
package model

data class ActiveSubscriptionInfo(
    val purchaseTime: Long,
    val productInfo: ProductInfo,
)
