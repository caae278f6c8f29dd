package app.data.repository

import analytics.QonversionAnalytics
import app.consent.BillingConnectionManager
import app.di.core.CoreModuleInit
import app.provider.ModuleDsl
import app.repository.PremiumStateRepository
import app.network.NetworkStateManager
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.BillingConnectionState
import app.network.NetworkState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import paywall.DynamicSubscription
import paywall.Subscription
import playbilling.PlayBillingStandIn
import playbilling.playBillingStandInModule
import products.BillingProductInfoRepository

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {

    /**
     * Cancelled in tearDown, before stopKoin, so coroutines launched into it end with the test.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Starts UNAVAILABLE, and only the restore test switches it to AVAILABLE; isConnected reads it
     * on each call.
     */
    private val network = MutableStateFlow(NetworkState.UNAVAILABLE)
    /**
     * Counts syncPurchases calls made through the QonversionAnalytics binding.
     */
    private var syncedPurchases = 0
    private lateinit var koin: Koin

    private val products get() = koin.get<BillingProductInfoRepository>()
    private val premium get() = koin.get<PremiumStateRepository>()
    private val store get() = koin.get<PlayBillingStandIn>()

    @Before
    fun setUp() {
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                module(moduleDeclaration = CoreModuleInit(ModuleDsl.productIds)),
                playBillingStandInModule,
                module {
                    single { scope }
                    single<NetworkStateManager> {
                        object : NetworkStateManager {
                            override fun register() = Unit
                            override fun unregister() = Unit
                            override fun getState() = network
                            override fun isConnected() = network.value == NetworkState.AVAILABLE
                        }
                    }
                    single<QonversionAnalytics> { object : QonversionAnalytics { override fun syncPurchases() { syncedPurchases++ } } }
                    // createdAtStart builds the connection manager as soon as Koin starts, so it
                    // sees the network flow from its first value.
                    single(createdAtStart = true) { BillingConnectionManager(get(), get(), get(), get()) }
                    // One instance serves both interfaces, so the premium state and the product
                    // info come from the same object.
                    single { BillingRepositoryImpl(get(), get(), get()) } binds
                        arrayOf(PremiumStateRepository::class, BillingProductInfoRepository::class)
                },
            )
        }.koin
        // Reading products here makes the repository get built during setUp.
        products
    }

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * The state is checked right after connect() returns, so the connection must be established
     * within that call.
     */
    private fun connect() = koin.get<BillingConnectionManager>().run {
        connect()
        assertEquals(BillingConnectionState.Connected, state.value)
    }

    @Test
    fun weeklyAndYearlyPricesComeFromTheStore() {
        // Before the store connects, the trial offer is only text, with "$4.99", "week" and
        // "year".
        val beforeStore = products.getDynamicSubscription(Subscription.Trial.Default, isTrialSelected = true)
        assertEquals(DynamicSubscription.Trial.Text("\$4.99", "week", "year"), beforeStore)

        connect()

        // After connecting, the same call returns Prices with the store's product details.
        val trial = products.getDynamicSubscription(Subscription.Trial.Default, isTrialSelected = true)
            as DynamicSubscription.Trial.Prices
        assertEquals("amid.sub.1w.trial3d.tier5", trial.weekly.productId)
        assertEquals("\$4.99", trial.weekly.productDetails.price)
        assertTrue(trial.weekly.productDetails.hasFreeTrial && trial.availableWeeklyTrial)
        assertEquals("\$29.99", trial.annual.productDetails.price)
        val standard = products.getDynamicSubscription(Subscription.Standard, isTrialSelected = false)
            as DynamicSubscription.Standard.Prices
        assertEquals("\$14.99", standard.biannual.productDetails.price)
    }

    @Test
    fun buyingWithTheStandInLeavesTheUserFree() = runBlocking {
        connect()
        // The first query is made a second after connecting; the second one, with no clock
        // advance, falls within a second of the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))

        // SUCCESS here only means the purchase flow was reached; the checks below show the user is
        // still not premium.
        assertEquals(BillingProductInfoRepository.Result.SUCCESS, products.queryPurchaseStatus("amid.sub.1y.30"))
        // a second tap within a second does not reach the store
        assertEquals(BillingProductInfoRepository.Result.UNAVAILABLE, products.queryPurchaseStatus("amid.sub.1y.30"))
        assertFalse(premium.isPremium())
        assertFalse(premium.premiumFlow().first())
        // Without a purchase from the store, purchases are never synced.
        assertEquals(0, syncedPurchases)
    }

    @Test
    fun aPurchaseMadeInTheStoreMakesTheUserPremium() = runBlocking {
        connect()
        assertFalse(premium.premiumFlow().first())

        // The purchase appears on the store's side, with no purchase flow run through the
        // repository.
        store.setPurchased("amid.sub.1y.30")

        assertTrue(premium.premiumFlow().first())
        assertTrue(premium.isPremium())
        // A null anywhere in this chain fails the comparison.
        assertEquals("amid.sub.1y.30", products.getSubscriptionInfoFlow().value?.productInfo?.productId)
        // One sync, for the purchase that came from the store.
        assertEquals(1, syncedPurchases)
    }

    @Test
    fun aFormerPurchaseIsRestoredWhenTheNetworkComesBackAndItsTrialIsNotOfferedAgain() = runBlocking {
        // Set before the network is up; connect() is never called in this test, so the premium
        // state can come only from the network turning AVAILABLE.
        store.setPurchased("amid.sub.1w.trial3d.tier5")

        network.value = NetworkState.AVAILABLE

        withTimeout(5_000) { premium.premiumFlow().first { it } }
        // A restored purchase is not synced, unlike the new one in the test above.
        assertEquals(0, syncedPurchases)
        // the store reports the purchase history after the purchases, on its own thread
        withTimeout(5_000) { while (products.isPurchasable("amid.sub.1w.trial3d.tier5")) delay(10) }
        val trial = products.getDynamicSubscription(Subscription.Trial.Default, isTrialSelected = true)
            as DynamicSubscription.Trial.Prices
        // Once the trial product's history is known, the weekly trial is no longer offered.
        assertFalse(trial.availableWeeklyTrial)
    }
}
