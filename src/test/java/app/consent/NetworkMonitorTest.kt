/*
 * Starts the app, opens the paywall from "Get Premium", then makes Robolectric's
 * ConnectivityManager drop the active network. After that, NetworkStateManager's state flow must
 * read UNAVAILABLE, and tapping Continue must show "No connection".
 */
package app.consent

import android.net.ConnectivityManager
import app.network.NetworkState
import app.network.NetworkStateManager
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The device goes offline while the app runs: the network state says so, and buying on the paywall shows it.
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    @After fun tearDown() = AppProcess.stop()

    @Test fun goingOfflineIsReportedAndThePaywallShowsNoConnection() {
        AppProcess.start()
        val koin = GlobalContext.get()
        runBlocking { koin.get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        val screen = Screen(AppProcess.launch().get()).apply { settle() }
        screen.click("Get Premium")
        val network = koin.get<NetworkStateManager>()
        // The state starts as AVAILABLE, so the change below is the test's own doing.
        assertEquals(NetworkState.AVAILABLE, network.getState().value)

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val active = connectivity.activeNetwork!!
        // The capabilities of the active network are removed first, so nothing that reads them
        // still finds a connection.
        shadowOf(connectivity).setNetworkCapabilities(active, null)
        // Every registered callback gets onLost, including the app's.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(active) }

        // Read right away, with no wait, so the state must change inside the onLost callback
        // itself.
        assertEquals(NetworkState.UNAVAILABLE, network.getState().value)
        screen.click("Continue")
        // waitFor fails the test if the message never shows.
        screen.waitFor("No connection")
    }
}
