package billing

// The ids of the products the store is asked about
interface CacheSource {
    fun onSkuListReceived(): SkuList
}

data class SkuList(
    val iap: List<String>,
    val subs: List<String>,
)
