package repository

import entity.CollectionLimitState
import entity.SpecialOfferConfig
import kotlinx.coroutines.flow.StateFlow

// The values the app takes from Firebase Remote Config (limits of the free version, rate-us triggers, offers)
interface RemoteConfigRepository {
    // true once the remote values have been fetched (or the fetch gave up)
    val premiumFlow: StateFlow<Boolean>

    // Every how many identifications the attention tips are shown
    fun attentionTipsFrequency(): Int

    // How many collections the free version keeps
    fun newCollectionLimitState(): CollectionLimitState

    // How many mushrooms a collection of the free version keeps
    fun mushroomCollectionLimitState(): CollectionLimitState

    // How many identifications the free version makes
    fun getCollectionLimitState(): CollectionLimitState

    fun getSpecialOffer(): SpecialOfferConfig

    fun isFirstRecognitionOn(): Boolean

    fun isSecondRecognitionOn(): Boolean

    fun isThirdLaunchOn(): Boolean

    fun isFirstAddedItemEventOn(): Boolean

    suspend fun initialized(): RemoteConfigRepository
}
