/*
 * Click handler that, when dismiss is true, reports a dismissal to analytics first and then always
 * runs the wrapped onClick.
 */
package app.ui.screen

import di2.Analytics
import kotlin.jvm.internal.Lambda

class DismissOnClick(
    @JvmField val dismiss: Boolean,
    @JvmField val analytics: Analytics,
    @JvmField val onClick: Function0<Unit>
) : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        if (dismiss) {
            analytics.dismiss()
        }

        onClick.invoke()
    }
}
