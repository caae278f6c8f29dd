package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

// The activity behind a context (a composable's LocalContext is the activity, possibly wrapped).
object ActivityContextProvider {
    fun findActivity(context: Context): Activity {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        error("no activity behind $context")
    }
}
