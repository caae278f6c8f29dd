package analytics

// Qonversion, told of the store's purchases (its implementation over the Qonversion SDK comes with analytics)
interface QonversionAnalytics {
    fun syncPurchases()
}
