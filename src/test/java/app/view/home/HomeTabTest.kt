/*
 * Grants the camera permission, skips the onboarding and launches the app. It then checks the Home
 * tab's cards, and that its identify button leads to the capture screen in place of Home.
 */
package app.view.home

import android.Manifest
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// From the program's start: the main screen opens on the Home tab, whose identify button opens the capture screen.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTabTest {
    /**
     * Stops the app process so the next test starts it again.
     */
    @After fun tearDown() = AppProcess.stop()

    @Test fun theHomeTabShowsItsCardsAndItsIdentifyButtonOpensTheCaptureScreen() {
        // Granted before launch, so the capture screen opens without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        AppProcess.start()
        runBlocking { GlobalContext.get().get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        val screen = Screen(AppProcess.launch().get()).apply { settle() }

        screen.waitFor("Identify a mushroom")
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Search by name", "Snap history", "Identify plants too")))
        screen.click("Identify")
        screen.waitFor("Take a photo")
        // Gallery is shown and Home's title is gone, so the capture screen has replaced the tab.
        assertTrue(screen.texts().toString(), "Gallery" in screen.texts() && "Identify a mushroom" !in screen.texts())
    }
}
