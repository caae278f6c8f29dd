/*
 * Records one past subscription purchase as a product id and its purchase time.
 */
package model

data class SubsHistoryRecord(
    val productId: String,
    val purchaseTime: Long,
) {
}
