/*
 * Keeps the current activity behind a weak reference so that holding it does not keep the activity
 * alive, and getActivity returns null once it is cleared or collected.
 */
package app.provider

import android.app.Activity
import di2.ActivityProvider
import java.lang.ref.WeakReference
import tracking.ActivityTracker

internal class CurrentActivityHolder : ActivityHolder, ActivityProvider, ActivityTracker {

    private var activityRef: WeakReference<Activity>? = null

    override fun getActivity(): Activity? {
        return activityRef?.get()
    }

    override fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun clear() {
        activityRef?.clear()
    }

}
