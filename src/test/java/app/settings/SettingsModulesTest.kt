/*
 * Resolves the settings repositories from a Koin graph built with appModule and
 * SettingsModules.module. It checks that user settings are kept, that the rate-us counters count
 * up, and that an app update is detected from the version stored in DataStore.
 */
package app.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.data.repository.AppInfoRepositoryImpl
import app.di8.appModule
import app.repository.UserSettingsRepository
import datastore.set
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.AppVersion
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
import rateus.RateUsRepository
import repository.AppInfoRepository

@RunWith(RobolectricTestRunner::class)
class SettingsModulesTest {
    /**
     * Koin starts when the test instance is created and stops in tearDown; JUnit builds a new
     * instance for each test, so each test gets its own graph.
     */
    private val koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(appModule, SettingsModules.module)
    }.koin

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun userSettingsAreKeptAndRateUsCountersCountUp() = runBlocking {
        val settings = koin.get<UserSettingsRepository>()
        // Haptics are on by default before anything is written.
        assertTrue(settings.getUseHaptic())
        settings.setUseHaptic(false)
        settings.setSavingMediaFiles(false)
        assertFalse(settings.useHapticFlow().first())
        assertFalse(settings.getSavingMediaFiles())

        val rateUs = koin.get<RateUsRepository>()
        // Each call counts up and returns the new value, 1 and then 2; itemAddedCount keeps its
        // own count, which starts at 1.
        assertEquals(1, rateUs.recognitionSuccessCount())
        assertEquals(2, rateUs.recognitionSuccessCount())
        assertEquals(1, rateUs.itemAddedCount())
    }

    @Test
    fun anUpdateIsReportedOnceWithTheVersionItCameFrom() = runBlocking {
        val appInfo = koin.get<AppInfoRepository>()
        // A fresh install has no stored previous version, so no update is reported.
        assertFalse(appInfo.checkAppVersionUpdated())

        // Writing an older version string under the key the repository reads makes the running
        // version look like an update from 1.1.4.12.
        koin.get<DataStore<Preferences>>()[AppInfoRepositoryImpl.currentVersionKey] = "1.1.4.12"
        assertTrue(appInfo.checkAppVersionUpdated())
        assertEquals(AppVersion(1, 1, 4, 12), appInfo.getPreviousAppVersion())
        // The update is reported only once: a second check after the positive one returns false.
        assertFalse(appInfo.checkAppVersionUpdated())
    }
}
