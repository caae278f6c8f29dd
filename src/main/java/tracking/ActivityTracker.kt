package tracking

import android.app.Activity

// Told which activity the app shows, and when it shows none
interface ActivityTracker {
    fun setActivity(activity: Activity)

    fun clear()
}
