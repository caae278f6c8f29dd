package analytics

import com.qonversion.android.sdk.Qonversion

// Qonversion, told of the store's purchases (its implementation over the Qonversion SDK comes with analytics)
interface QonversionAnalytics {
    fun syncPurchases()
}

// Tells Qonversion (its SDK's shared instance) that the store's purchases changed.
class QonversionPurchaseSync : QonversionAnalytics {
    override fun syncPurchases() = Qonversion.sharedInstance.syncPurchases()
}
