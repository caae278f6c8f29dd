package app.data.repository

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import entity.CollectionLimitState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.logging.FirebaseInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryImplTest {

    private val scope = CoroutineScope(SupervisorJob())

    // Firebase starts Crashlytics, whose uncaught-exception handler exits the JVM when no handler stands behind it
    private val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        FirebaseInitializer().create(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        scope.cancel()
        FirebaseRemoteConfig.setServerValues(emptyMap())
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler)
    }

    @Test
    fun theRemoteValueSetsTheCollectionsLimit() = runBlocking {
        FirebaseRemoteConfig.setServerValues(mapOf("and_collections_limit_prod" to "_lt5"))

        val remoteConfig = RemoteConfigRepositoryImpl(scope).initialized()

        assertEquals(CollectionLimitState.Limited(5), remoteConfig.newCollectionLimitState())
        assertEquals(CollectionLimitState.Limited(3), remoteConfig.getCollectionLimitState())
    }

    @Test
    fun withoutTheServerTheDefaultsAnswer() = runBlocking {
        val remoteConfig = RemoteConfigRepositoryImpl(scope).initialized()

        assertEquals(3, remoteConfig.attentionTipsFrequency())
        assertTrue(remoteConfig.isThirdLaunchOn())
    }
}
