/*
 * Tracks whether MainActivity is visible and publishes that as a read-only state flow, using
 * activity lifecycle callbacks registered on the Application when the tracker is built. When a
 * MainActivity starts, the tracker hands that activity to the ActivityTracker, sets FOREGROUND and
 * registers the network manager. When it stops, the tracker clears the ActivityTracker, sets
 * BACKGROUND and unregisters the network manager. Every other activity and every other lifecycle
 * event is ignored.
 */
package app.consent

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import domain.AppStateManager
import app.network.NetworkStateManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import model.AppState
import mushroom.identifier.app.view.activity.main.MainActivity
import tracking.ActivityTracker
import timber.log.Timber

class AppForegroundTracker(
    application: Application,
    private val activityProviderInstaller: ActivityTracker,
    private val networkStateManager: NetworkStateManager,
) : AppStateManager,
    LifecycleObserver {

    /**
     * Stays NOT_INITIALIZED until a MainActivity first starts, because only the started and
     * stopped callbacks below change it.
     */
    private val mutableState = MutableStateFlow(AppState.NOT_INITIALIZED)
    override val state = mutableState.asStateFlow()

    init {
        // Registration happens in the constructor, so the callbacks are live as soon as the
        // tracker exists and stay registered for the Application's lifetime.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                // no-op
            }

            override fun onActivityDestroyed(activity: Activity) {
                // no-op
            }

            // Started and stopped track visibility, not focus. On a configuration change the old
            // MainActivity stops before the new one starts, so the state briefly reads BACKGROUND
            // and the network manager unregisters and then registers again.
            override fun onActivityStarted(activity: Activity) {
                if (activity is MainActivity) {
                    Timber.d("App go to FOREGROUND")
                    // The activity is stored before FOREGROUND is published, so a collector that
                    // reacts to FOREGROUND can already get it from the tracker.
                    activityProviderInstaller.setActivity(activity)
                    mutableState.update { AppState.FOREGROUND }
                    networkStateManager.register()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (activity is MainActivity) {
                    Timber.d("App go to BACKGROUND")
                    // The activity is cleared before BACKGROUND is published, so a collector that
                    // sees BACKGROUND finds no activity left in the tracker.
                    activityProviderInstaller.clear()
                    mutableState.update { AppState.BACKGROUND }
                    networkStateManager.unregister()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // no-op
            }

            override fun onActivityPaused(activity: Activity) {
                // no-op
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // no-op
            }

        })
    }

}
