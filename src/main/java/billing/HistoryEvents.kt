package billing

// The subscriptions bought before, for app/data/repository/BillingRepositoryImpl
interface HistoryEvents {
    fun onHistoryRestored(historyRecords: ArrayList<PurchaseRecord>)
}
