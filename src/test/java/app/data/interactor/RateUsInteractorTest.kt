/*
 * Counts events from SessionController while onAppLaunchedAfterOnboarding is called four times,
 * and checks that exactly one event follows the third call and none follows the others.
 */
package app.data.interactor

import app.session.SessionController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RateUsInteractorTest {
    @After fun tearDown() = AppProcess.stop()

    @Test fun theThirdLaunchAsksForAReviewOnce() = runBlocking {
        AppProcess.start()
        val rateUs = GlobalContext.get().get<SessionController>()
        // A scope of its own on Dispatchers.Default, so the collector runs apart from
        // runBlocking's thread; it is cancelled at the end.
        val scope = CoroutineScope(Dispatchers.Default)
        var asked = 0
        scope.launch { rateUs.events.collect { asked++ } }
        // Gives the collector time to subscribe before the first launch.
        delay(100)
        repeat(4) { launch ->
            rateUs.onAppLaunchedAfterOnboarding()
            // Index 2 is the third launch; its 2.5-second wait lets the request arrive, and the
            // other waits are 300 ms.
            delay(if (launch == 2) 2_500L else 300L)
            // Expected counts after each launch: 0, 0, 1, 1.
            assertEquals("after launch ${launch + 1}", if (launch < 2) 0 else 1, asked)
        }
        scope.cancel()
    }
}
