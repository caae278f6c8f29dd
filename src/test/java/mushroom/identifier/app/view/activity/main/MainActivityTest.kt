package mushroom.identifier.app.view.activity.main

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

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After fun tearDown() = AppProcess.stop()

    @Test fun aStartAfterTheOnboardingGoesStraightToTheMainScreen() {
        AppProcess.start()
        runBlocking { GlobalContext.get().get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        val screen = Screen(AppProcess.launch().get()).apply { settle() }
        println("SCREEN: ${screen.texts()}")
        assertTrue(screen.texts().containsAll(listOf("Home", "My Mushrooms")))
    }
}
