package mushroom.identifier.app

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.network.ApiConfig
import backend.StandInBackend
import keystore.AndroidKeyStoreStandIn
import mushroom.identifier.app.view.activity.main.MainActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import timber.log.Timber

// The app's process as the Android host starts it: what it reaches outside itself on this machine (the backend and
// the key store of stubs/), then the content provider of the manifest (androidx.startup: Firebase, Timber, Koin),
// which Robolectric does not install by itself, then MainActivity, the launcher activity.
object AppProcess {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    val backend: StandInBackend by lazy { StandInBackend().start() }

    fun start() {
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, backend.url)
        AndroidKeyStoreStandIn.install()
        // androidx.startup keeps what it has started for the life of the process: each test is a new process
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "mushroom.identifier.app.androidx-startup")
    }

    fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    // The process ends: Koin and the planted Timber trees go with it, and the JVM's uncaught-exception handler that
    // Crashlytics took once Firebase started is given back.
    fun stop() {
        stopKoin()
        Timber.uprootAll()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
}
