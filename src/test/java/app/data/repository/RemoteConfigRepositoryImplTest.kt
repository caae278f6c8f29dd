package app.data.repository

import collections2.CollectionRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.UUID
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import mushroom.identifier.app.appNavController
import navigation.subscription.DynamicSubscriptionDestination
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

// The Remote Config server's collections limit is the one the My Mushrooms tab applies (its default, 3, opens the
// paywall at the 4th collection: CollectionsScreensTest).
@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryImplTest {
    /**
     * Server values and the app process would otherwise carry over, so each test starts again from
     * the defaults.
     */
    @After fun tearDown() {
        FirebaseRemoteConfig.setServerValues(emptyMap())
        AppProcess.stop()
    }

    @Test fun theServersLimitOfFiveLetsAFourthCollectionBeMade() {
        // This is set before AppProcess.start() so the value is already in place when the app
        // reads its config.
        FirebaseRemoteConfig.setServerValues(mapOf("and_collections_limit_prod" to "_lt5"))
        AppProcess.start()
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted()
            // Three collections already exist, so "New collection" makes the fourth, which the
            // default limit of 3 would send to the paywall.
            listOf("Forest", "Garden", "Meadow").forEach { koin.get<CollectionRepository>().createCollection(it, UUID.randomUUID()) }
        }
        val activity = AppProcess.launch().get()
        val screen = Screen(activity).apply { settle() }
        screen.click("My Mushrooms")
        screen.waitFor("Meadow")
        screen.click("New collection")
        screen.waitFor("OK") // the new collection's name dialog (the limit is checked off the main thread first)
        // The dialog alone does not prove the paywall stayed shut, so this also checks that the
        // current route is not the paywall's pattern.
        assertNotEquals(DynamicSubscriptionDestination.DESTINATION.routePattern(), activity.appNavController().currentBackStackEntry?.destination?.route)
    }
}
