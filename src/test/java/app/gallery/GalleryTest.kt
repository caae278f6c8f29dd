/*
 * Opens the gallery screen directly through the app's NavController with three wiki images and
 * position 1. It then checks that the page counter starts on the second image and moves on with a
 * tap. On the last page another tap leaves the counter where it is.
 */
package app.gallery

import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import mushroom.identifier.app.appNavController
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ui.model.ImageSource

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @After fun tearDown() = AppProcess.stop()

    @Test fun opensAtTheTappedImageAndPages() {
        AppProcess.start()
        runBlocking { GlobalContext.get().get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        val activity = AppProcess.launch().get()
        val screen = Screen(activity).apply { settle() }
        val images = listOf("amanita-muscaria", "boletus-edulis", "morchella-esculenta").map { ImageSource.of("/obj-image/wiki/$it") }
        // Position is counted from zero here: 1 selects the second of the three images, so the
        // counter is expected to read 2/3.
        activity.appNavController().navigate(GalleryDestination.GALLERY.buildRoute(GalleryArgs(images, position = 1)))

        screen.waitFor("2/3")
        // The counter changing from 2/3 to 3/3 after this tap is what shows that paging forward
        // works.
        screen.clickAfter("2/3")
        screen.waitFor("3/3")
        screen.clickAfter("3/3") // the last page: no further
        assertTrue(screen.texts().toString(), "3/3" in screen.texts())
    }
}
