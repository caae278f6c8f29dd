package di2

import android.app.Activity

// The activity on screen, if any (app/provider/CurrentActivityHolder)
interface ActivityProvider {
    fun getActivity(): Activity?
}
