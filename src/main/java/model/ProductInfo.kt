/*
 * Identifies a product by id and type, with its details, and it is not consumable unless stated.
 */
package model

data class ProductInfo(
    val productId: String,
    val type: String,
    val productDetails: ProductDetails,
    val isConsumable: Boolean = false,
)
