package mushroom.identifier.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.MultiInstanceInvalidationService
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import androidx.startup.InitializationProvider
import app.network.ApiConfig
import backend.StandInBackend
import com.google.firebase.auth.FirebaseAuth
import keystore.AndroidKeyStoreStandIn
import mushroom.identifier.app.view.activity.main.MainActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import timber.log.Timber

// The app's process as the Android host starts it: what it reaches outside itself on this machine (the backend and
// the key store of stubs/), then the content provider of the manifest (androidx.startup: Firebase, Timber, Koin),
// which Robolectric does not install by itself, then MainActivity, the launcher activity.
object AppProcess {
    /**
     * taken when the object is first used, before any test has started Firebase
     */
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * one backend for all the tests in this JVM, started on the first start() and never stopped
     * here
     */
    val backend: StandInBackend by lazy { StandInBackend().start() }

    fun start() {
        // set before the startup provider runs, so the network module built then uses the backend
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, backend.url)
        AndroidKeyStoreStandIn.install()
        // a fresh install: nobody signed in (Firebase keeps its user in the app's data)
        FirebaseAuth.getInstance().signOut()
        val app = RuntimeEnvironment.getApplication()
        // the app's process is its default one, named after its package as on a device (WorkManager runs the app's
        // work only there)
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        // androidx.startup and WorkManager keep what they have started for the life of the process: each test is a
        // new process
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        for (field in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // the device is online
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) // the internet reached, as WorkManager asks
        // the capabilities belong to the active network, the one connectivity checks read
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // the service Room's database binds to for its multi-instance invalidation runs in the app's process
        val roomService = Intent(app, MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            roomService, roomService.component, Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(roomService),
        )
        // last, once the backend, key store and network are in place, since it starts Firebase,
        // Timber and Koin; the authority is the one the manifest gives
        Robolectric.setupContentProvider(InitializationProvider::class.java, "mushroom.identifier.app.androidx-startup")
    }

    /**
     * setup() takes the activity through create, start and resume
     */
    fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    // The process ends: Koin and the planted Timber trees go with it, and the JVM's uncaught-exception handler that
    // Crashlytics took once Firebase started is given back.
    fun stop() {
        stopKoin()
        Timber.uprootAll()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
}
