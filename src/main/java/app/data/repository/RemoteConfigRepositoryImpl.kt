/*
 * Reads feature flags and limits from Firebase Remote Config under keys ending in _prod, and
 * starts a fetch-and-activate when constructed. Each value sits in a Kotlin lazy, so it is read
 * from the config once, on first access, and never refreshed. premiumState turns true when the
 * fetch ends in any way, and initialized() suspends until then. Callers should await it before
 * reading flags, so that a successful fetch is reflected.
 */
package app.data.repository

import kotlinx.coroutines.Dispatchers
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import repository.RemoteConfigRepository
import entity.CollectionLimitState
import entity.SpecialOfferConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import mushroom.identifier.app.R

internal class RemoteConfigRepositoryImpl(
    scope: CoroutineScope
) : RemoteConfigRepository {

    /**
     * Neither call's returned task is awaited here.
     */
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
        setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())
        // XML resource with the remote config defaults
        setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Starts false and is only ever set to true, so it changes at most once.
     */
    private val premiumState = MutableStateFlow(false)
    override val premiumFlow: StateFlow<Boolean> = premiumState.asStateFlow()

    /**
     * StringFlagLazy serves as the lazy initializer, so the raw string is passed through
     * parseLimit and comes back typed as Any.
     */
    private val identificationsLimit = lazy(
        StringFlagLazy(this, "and_identifications_limit", ::parseLimit)
    )
    private val attentionAlertFrequency = lazy {
        // toInt truncates the Long, so a value outside Int range wraps.
        remoteConfig.getLong(withProdSuffix("and_attention_alert_frequency")).toInt()
    }
    private val collectionsLimit = lazy(
        StringFlagLazy(this, "and_collections_limit", ::parseLimit)
    )
    private val mushroomsLimit = lazy(
        StringFlagLazy(this, "and_mushrooms_limit", ::parseLimit)
    )

    private val rateUs1stRecommendation = lazy {
        remoteConfig.getBoolean(withProdSuffix("and_rate_us_1st_rec"))
    }
    private val rateUs2ndRecommendation = lazy {
        remoteConfig.getBoolean(withProdSuffix("and_rate_us_2nd_rec"))
    }
    private val rateUs3rdLaunch = lazy {
        remoteConfig.getBoolean(withProdSuffix("and_rate_us_3rd_launch"))
    }
    private val rateUs1stAdded = lazy {
        remoteConfig.getBoolean(withProdSuffix("and_rate_us_1st_added"))
    }

    private val specialOffer = lazy {
        SpecialOfferConfig(remoteConfig.getBoolean(withProdSuffix("and_special_offer")))
    }

    init {
        scope.launch(Dispatchers.IO) {
            // After 5000 ms result becomes null and is logged as Timeout, while runCatching turns
            // a failed fetch into a failure result so the coroutine still reaches the flag update.
            val result = withTimeoutOrNull(5000L) {
                runCatching { remoteConfig.fetchAndActivate().await() }
            }

            Timber.tag("FirebaseRemoteConfig")
            Timber.i("fetch remote config: result=${result?.isSuccess ?: "Timeout"}")

            // Set whatever the outcome, which releases any caller suspended in initialized().
            premiumState.value = true
        }
    }

    /**
     * Examples: "unlim" gives Unlimited, "_lt5" gives Limited(5), and "_ltx" or any other string
     * gives Limited(3). The prefix check is case-sensitive.
     */
    private fun parseLimit(s: String): CollectionLimitState = when {
        s == "unlim" -> CollectionLimitState.Unlimited
        s.startsWith("_lt", false) -> {
            val limit = s.substringAfter("_lt").toIntOrNull()
            if (limit != null) CollectionLimitState.Limited(limit)
            else CollectionLimitState.Limited(3)
        }
        else -> CollectionLimitState.Limited(3)
    }

    /**
     * For example, "and_mushrooms_limit" becomes "and_mushrooms_limit_prod".
     */
    fun withProdSuffix(key: String) = "${key}_prod"


    override fun attentionTipsFrequency(): Int =
        attentionAlertFrequency.value

    /**
     * The cast holds because parseLimit, the parser given to every StringFlagLazy here, returns a
     * CollectionLimitState.
     */
    override fun newCollectionLimitState(): CollectionLimitState =
        collectionsLimit.value as CollectionLimitState

    override fun mushroomCollectionLimitState(): CollectionLimitState =
        mushroomsLimit.value as CollectionLimitState

    override fun getCollectionLimitState(): CollectionLimitState =
        identificationsLimit.value as CollectionLimitState

    override fun getSpecialOffer(): SpecialOfferConfig =
        specialOffer.value

    override fun isFirstRecognitionOn(): Boolean =
        rateUs1stRecommendation.value

    override fun isSecondRecognitionOn(): Boolean =
        rateUs2ndRecommendation.value

    override fun isThirdLaunchOn(): Boolean =
        rateUs3rdLaunch.value

    override fun isFirstAddedItemEventOn(): Boolean =
        rateUs1stAdded.value


    /**
     * Returns at once if the fetch has already ended. Otherwise it waits for the first true value,
     * after which first() stops collecting.
     */
    override suspend fun initialized(): RemoteConfigRepository {
        InitializedFlow(premiumState)
            .first()
        return this
    }

    private class InitializedFlow(
        private val flow: MutableStateFlow<Boolean>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(InitializedFilterCollector(collector))
        }

        private class InitializedFilterCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {

                // False values are dropped, so first() keeps waiting until the flag becomes true.
                if (value) collector.emit(value)
            }
        }
    }
}
