package ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import ui.model.UiText

// The activity a view's context belongs to.
fun Context.getActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> error("no activity for $this")
}

// The text in the app's language; the arguments of a format may be texts themselves.
fun UiText.getString(context: Context): String = when (this) {
    is UiText.TextString -> text.toString()
    is UiText.TextRes -> context.getString(resId)
    is UiText.TextResFormat -> context.getString(resId, *args.map { if (it is UiText) it.getString(context) else it }.toTypedArray())
    is UiText.TextPluralRes -> context.resources.getQuantityString(resId, count, count)
    UiText.Empty -> ""
}
