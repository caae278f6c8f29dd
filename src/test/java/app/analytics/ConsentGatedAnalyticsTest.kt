package app.analytics

import android.os.Looper
import app.session.PlaybackSource
import com.appsflyer.AppsFlyerLib
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import mushroom.identifier.app.Screen
import onboarding.OnboardingFirstLaunchRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Where consent is required, the app's events wait until the consent form has been shown and consent obtained.
@RunWith(RobolectricTestRunner::class)
class ConsentGatedAnalyticsTest {
    @After fun tearDown() {
        UserMessagingPlatform.setConsentRequired(false)
        AppProcess.stop()
    }

    @Test fun theMainScreensEventReachesAppsFlyerOnlyOnceConsentIsObtained() {
        UserMessagingPlatform.setConsentRequired(true)
        AppProcess.start()
        val koin = GlobalContext.get()
        runBlocking { koin.get<OnboardingFirstLaunchRepository>().markFirstLaunchCompleted() }
        Screen(AppProcess.launch().get()).waitFor("My Mushrooms").settle() // the main screen tracks "main_scr"
        val consent = koin.get<PlaybackSource>()
        // the main looper is run so the consent callback lands; the sleep lets the work off the
        // main thread go on
        while (!consent.consentInfoReceived.value) { // the consent information, asked for once MainActivity is in the foreground
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // nothing reaches AppsFlyer while consent is pending, not even "main_scr"
        assertEquals(emptyList<String>(), AppsFlyerLib.getInstance().loggedEvents)

        // consent is obtained here; the held events are then sent
        runBlocking { consent.showUserConsentFormIfRequired(0).getOrThrow() } // as the onboarding shows it

        assertTrue(AppsFlyerLib.getInstance().loggedEvents.toString(), "main_scr" in AppsFlyerLib.getInstance().loggedEvents)
    }
}
