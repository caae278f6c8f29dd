/*
 * Checks that a first start runs the onboarding and that a later launch opens the main screen
 * directly. AppProcess.start prepares the process, each AppProcess.launch builds MainActivity, and
 * Screen reads and clicks its texts.
 */
package mushroom.identifier.app.view.activity.main

import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * AppProcess.stop ends Koin and Timber after each test, so the next one starts a new process.
     */
    @After fun tearDown() = AppProcess.stop()

    @Test fun theFirstStartShowsTheOnboardingAndTheNextOneTheMainScreen() {
        AppProcess.start()
        val first = AppProcess.launch()
        val onboarding = Screen(first.get()).apply { settle() }
        assertTrue(onboarding.texts().toString(), "Mushroom ID" in onboarding.texts())

        onboarding.click("Continue") // the sign-in page, without signing in
        onboarding.click("Continue")
        onboarding.click("Continue")
        assertTrue("Keep your finds" in onboarding.texts())
        onboarding.click("Continue")
        onboarding.waitFor("Unlimited identifications") // the paywall, closed unpaid
        // The back press closes the paywall without buying, which still leads to the main screen.
        first.get().onBackPressedDispatcher.onBackPressed()
        onboarding.waitFor("My Mushrooms")
        assertTrue("Home" in onboarding.texts())
        // The first activity is torn down completely; only what the onboarding stored carries over
        // to the second launch.
        first.pause().stop().destroy()

        val second = Screen(AppProcess.launch().get()).apply { settle() }
        assertTrue(second.texts().containsAll(listOf("Home", "My Mushrooms")))
        assertFalse("Continue" in second.texts())
    }
}
