package app.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

// The activity a (possibly wrapped) context belongs to.
tailrec fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> error("$this is not the context of an activity")
}
