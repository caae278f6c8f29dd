/*
 * Runs the app after onboarding and checks the paywall. It covers the plate that opens it with
 * store prices, an unpaid trial purchase, and a purchase reported by PlayBillingStandIn. It also
 * checks the result handed back when a limit's paywall is closed, and the timed special offer.
 * start() launches the app process and plants a Timber tree that collects log messages into
 * logged. tearDown uproots the tree, clears the Remote Config server values and Firebase
 * instances, and stops the app, so the next test starts fresh.
 */
package app.subscription.banner

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.navigation.editprofile.buildGraph
import app.repository.PremiumStateRepository
import app.ui2.ThemeContainer
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import billing.result.AccountSource
import billing.result.BuySubscriptionResult
import kotlinx.coroutines.runBlocking
import main.MainScreenRoute
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import navigation.subscription.DynamicSubscriptionDestination
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import playbilling.PlayBillingStandIn
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /**
     * Every message logged while a test runs; the unpaid-purchase test searches it for the product
     * id and the outcome.
     */
    private val logged = mutableListOf<String>()

    @After fun tearDown() {
        Timber.uprootAll()
        FirebaseRemoteConfig.setServerValues(emptyMap())
        FirebaseApp.clearInstancesForTest()
        AppProcess.stop()
    }

    /**
     * A getter, so it resolves from the Koin started in the current test.
     */
    private val premium get() = GlobalContext.get().get<PremiumStateRepository>()

    // The app started (on a device that is online: the store connects), after the onboarding
    private fun start() {
        AppProcess.start()
        // Marked before any activity launches, so the app opens on the main screen and not on the
        // onboarding.
        runBlocking { GlobalContext.get().get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        // Planted after AppProcess.start, so the tree collects messages from this point on.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        })
    }

    private fun mainScreen(): Screen {
        start()
        return Screen(AppProcess.launch().get()).apply { settle() }
    }

    @Test fun thePlateOpensThePaywallWithTheStorePricesAndAnUnpaidPurchaseLeavesTheUserFree() {
        val screen = mainScreen()
        screen.click("Get Premium")
        // These are the prices the paywall shows for the store's products; the yearly tile's title
        // and price form one text joined by a newline.
        assertTrue(screen.texts().containsAll(listOf("Yearly access\n$29.99/year", "$0.58/week", "Weekly access", "$4.99/week")))

        screen.click("Not sure yet? Enable free trial")
        assertTrue(screen.texts().containsAll(listOf("3-day free trial", "then $4.99/week", "No payment now")))

        screen.click("Start free trial")
        // The purchase ends unpaid, which shows only in the log line; premium stays off and the
        // trial button stays on screen.
        assertTrue(logged.any { "amid.sub.1w.trial3d.tier5" in it && "not paid" in it })
        assertFalse(premium.hasPremium())
        assertTrue("Start free trial" in screen.texts())
    }

    @Test fun aPurchaseMadeInTheStoreClosesThePaywallAndHidesThePlate() {
        val screen = mainScreen()
        screen.click("Get Premium")

        // The purchase is set in billing while the paywall is open, so the app must notice it
        // without any tap on the paywall.
        GlobalContext.get().get<PlayBillingStandIn>().setPurchased("amid.sub.1y.30")
        screen.settle()

        // After settling, the paywall is gone: the main tabs are back and the plate is hidden.
        assertTrue(premium.hasPremium())
        assertTrue(screen.texts().containsAll(listOf("Home", "My Mushrooms")))
        assertFalse("Get Premium" in screen.texts())
    }

    @Test fun closingThePaywallOfALimitGivesTheResultToTheScreenThatOpenedIt() {
        start()
        lateinit var navController: NavHostController
        // A bare ComponentActivity hosts the app's graph with Main as the start, so the test owns
        // the NavHostController and can read the saved state of the back stack entry.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ThemeContainer.Content {
                navController = rememberNavController()
                buildGraph(navController, MainScreenRoute.route)
            }
        }
        val screen = Screen(activity).apply { settle() }
        // Opened with a source, the way a limit opens it; the same source has to come back in the
        // result.
        navController.navigate(DynamicSubscriptionDestination.DESTINATION.buildRoute(AccountSource.CAMERA_RECOGNITION_LIMITS))
        screen.settle()
        assertTrue("Continue" in screen.texts())

        // Closed with back, without any purchase.
        activity.onBackPressedDispatcher.onBackPressed()
        screen.settle()

        assertEquals(MainScreenRoute.route, navController.currentDestination?.route)
        // The result is put into the saved state of the entry that opened the paywall, under the
        // key BuySubscriptionResult, with isSubscriptionPurchased false.
        assertEquals(
            BuySubscriptionResult(AccountSource.CAMERA_RECOGNITION_LIMITS, isSubscriptionPurchased = false),
            navController.currentBackStackEntry?.savedStateHandle?.get<BuySubscriptionResult>("BuySubscriptionResult"),
        )
    }

    @Test fun theSpecialOfferCountsDownAndClosesWhenItEnds() {
        // Set before the app starts, so the paywall shows the special offer.
        FirebaseRemoteConfig.setServerValues(mapOf("and_special_offer_prod" to "true"))
        val screen = mainScreen()
        screen.click("Get Premium")
        assertTrue(screen.texts().containsAll(listOf("50% OFF", "TODAY ONLY", "$29.99 $14.99 per year", "Only $0.04 per day")))
        // Right after opening, the countdown reads 14:5x.
        assertTrue(screen.texts().any { it.startsWith("Offer ends in 14:5") })

        // Sixteen minutes of main-looper time run past the end of the countdown, after which the
        // paywall closes by itself and the main screen is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))

        assertTrue(screen.texts().containsAll(listOf("Home", "Get Premium")))
    }
}
