package mapper

import billing.ProductInfo as BillingProductInfo
import model.ProductDetails
import model.ProductInfo

// A product as the store lists it, as the app keeps it
fun BillingProductInfo.toProductInfo(): ProductInfo = ProductInfo(
    productId = id,
    type = type,
    productDetails = ProductDetails(
        title = priceInfo.title,
        description = priceInfo.description,
        freeTrailPeriod = priceInfo.trialPeriod,
        price = priceInfo.formattedPrice,
        priceAmount = priceInfo.priceAmount,
        priceCurrencyCode = priceInfo.priceCurrencyCode,
        subscriptionPeriod = priceInfo.pricePeriod,
    ),
)
