package app.provider

import billing.CacheSource
import billing.SkuList
import products.SubscriptionProduct

object ModuleDsl {
    // The store is asked about the app's subscriptions; the app sells no in-app products
    val productIds = object : CacheSource {
        override fun onSkuListReceived() = SkuList(
            iap = emptyList(),
            subs = SubscriptionProduct.productIds.toList(),
        )
    }
}
