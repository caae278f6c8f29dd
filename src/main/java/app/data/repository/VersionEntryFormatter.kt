/*
 * Formats a product-price map entry as "productId: productInfo" for the one-per-line price log.
 */
package app.data.repository

import model.ProductInfo

internal object VersionEntryFormatter : (Map.Entry<@ParameterName(name =
"productId") String, @ParameterName(name = "productInfo") ProductInfo>) ->
    CharSequence { override fun invoke(productInfoEntry: Map
.Entry<String, ProductInfo>): String = "${productInfoEntry.key}: ${productInfoEntry.value}" }
