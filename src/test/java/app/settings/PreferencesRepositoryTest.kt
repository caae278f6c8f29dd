/*
 * Builds PreferencesRepository on the dependency that Koin's appModule supplies, then checks the
 * first-launch flag and the launch counter.
 */
package app.settings

import app.di8.appModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesRepositoryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstLaunchIsReportedOnceAndTheLaunchCountGrows() = runBlocking {
        // Koin is started inside the test and stopped in tearDown, so each test begins with a
        // fresh graph.
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModule)
        }.koin
        val preferences = PreferencesRepository(koin.get())

        // The first query reports a first launch and the second returns false, so the first answer
        // is recorded.
        assertTrue(preferences.isFirstAppLaunch())
        assertFalse(preferences.isFirstAppLaunch())

        preferences.incrementAppLaunchCount()
        preferences.incrementAppLaunchCount()
        // The count starts at zero: two increments give 2, and reset brings it back to 0.
        assertEquals(2, preferences.getAppLaunchCount())
        preferences.resetAppLaunchCount()
        assertEquals(0, preferences.getAppLaunchCount())
    }
}
