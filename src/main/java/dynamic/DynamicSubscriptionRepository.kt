package dynamic

import android.content.Context
import paywall.Subscription
import repository.RemoteConfigRepository

// The special offer: the yearly subscription at a discount (Subscription.Standard), while Remote Config turns it on,
// for a limited time that starts the first time the paywall asks for it.
interface DynamicSubscriptionRepository {
    fun isDynamicSubscriptionActive(): Boolean

    fun getSubscription(): Subscription

    // how long the offer still lasts, in milliseconds (0: over)
    fun getExpireTime(): Long
}

class DynamicSubscriptionRepositoryImpl(
    private val remoteConfigRepository: RemoteConfigRepository,
    context: Context,
    private val clock: () -> Long = System::currentTimeMillis,
) : DynamicSubscriptionRepository {
    private val preferences = context.getSharedPreferences("dynamic_subscription", Context.MODE_PRIVATE)

    override fun isDynamicSubscriptionActive(): Boolean =
        remoteConfigRepository.getSpecialOffer().isEnabled && getExpireTime() > 0

    override fun getSubscription(): Subscription = Subscription.Standard

    override fun getExpireTime(): Long {
        val now = clock()
        val startedAt = preferences.getLong(KEY_STARTED_AT, 0L).takeIf { it > 0L }
            ?: now.also { preferences.edit().putLong(KEY_STARTED_AT, it).apply() }
        return (startedAt + OFFER_DURATION_MS - now).coerceAtLeast(0L)
    }

    companion object {
        private const val KEY_STARTED_AT = "special_offer_started_at"
        const val OFFER_DURATION_MS = 15 * 60 * 1000L
    }
}
