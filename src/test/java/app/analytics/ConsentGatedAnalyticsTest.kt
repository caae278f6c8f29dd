package app.analytics

import analytics.ActivityAwareListener
import analytics.core.AnalyticsEvent
import analytics.core.AnalyticsProvider
import analytics.core.AnalyticsProviderType
import analytics3.AnalyticsEventLogger
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.consent.NetworkMonitor
import app.consent.UmpConsentManager
import app.data.interactor.UserConsentStatusInteractor
import app.provider.CurrentActivityHolder
import com.google.android.ump.UserMessagingPlatform
import debug.UserConsentDebugSettingsRepository
import domain.AppStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import model.AppState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConsentGatedAnalyticsTest {

    private val scope = CoroutineScope(SupervisorJob())

    @After
    fun tearDown() {
        scope.cancel()
        UserMessagingPlatform.setConsentRequired(false)
    }

    @Test
    fun eventsReachTheProvidersOnlyOnceConsentIsGiven() = runBlocking {
        UserMessagingPlatform.setConsentRequired(true)
        val context = RuntimeEnvironment.getApplication()
        val firebase = RecordingProvider(AnalyticsProviderType.FIREBASE)
        val appsFlyer = RecordingProvider(AnalyticsProviderType.APPSFLYER)
        val analytics = AnalyticsClient(listOf(firebase, appsFlyer), AnalyticConfig(setOf("main_scr")))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val consent = UserConsentStatusInteractor(
            scope,
            object : AppStateManager {
                override val state = MutableStateFlow(AppState.FOREGROUND)
            },
            onlineNetwork(context),
            CurrentActivityHolder().apply { setActivity(activity) },
            UmpConsentManager(context),
            appsFlyer,
            analytics,
            UserConsentDebugSettingsRepository(ukMode = false),
        )

        AnalyticsEventLogger(analytics).onMainScreenShown()
        AnalyticsEventLogger(analytics).onSearchTapped()
        while (!consent.clock.value) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // consent is required and not given yet
        assertTrue(consent.isReady)
        assertTrue(firebase.names.isEmpty() && appsFlyer.names.isEmpty())

        consent.showUserConsentFormIfRequired(0).getOrThrow()

        assertEquals(listOf("main_scr", "tap_search", "consent_form_shown"), firebase.names)
        assertEquals(listOf("main_scr"), appsFlyer.names)
        assertSame(activity, appsFlyer.attached)
    }

    private fun onlineNetwork(context: Context): NetworkMonitor {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        return NetworkMonitor(context).apply { register() }
    }

    private class RecordingProvider(override val provider: AnalyticsProviderType) : ActivityAwareListener {
        val names = mutableListOf<String>()
        var attached: Activity? = null

        override val subscriptionListeners: List<AnalyticsProvider.AnalyticsEventListener> = emptyList()

        override fun trackEvent(event: AnalyticsEvent) {
            names += event.name
        }

        override fun attachActivity(activity: Activity) {
            attached = activity
        }
    }
}
