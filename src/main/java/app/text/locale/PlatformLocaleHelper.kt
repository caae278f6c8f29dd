/*
 * Converts Compose locale lists into Android LocaleList objects, either wrapped in a LocaleSpan or
 * set as a paint's text locales. List order is kept in both cases.
 */
package app.text.locale

import android.os.LocaleList
import android.text.style.LocaleSpan
import androidx.compose.ui.text.intl.AndroidLocale
import androidx.compose.ui.text.intl.LocaleList as IntlLocales
import androidx.compose.ui.text.platform.AndroidTextPaint

internal object PlatformLocaleHelper {
    fun toLocaleSpan(locales: IntlLocales): Any {
        // The cast throws ClassCastException if any platform locale is not an AndroidLocale. The
        // span is returned typed as Any.
        val platformLocales = locales.localeList.map { (it.platformLocale as AndroidLocale).javaLocale }
        return LocaleSpan(LocaleList(*platformLocales.toTypedArray()))
    }

    fun applyLocales(textPaint: AndroidTextPaint, locales: IntlLocales) {
        val platformLocales = locales.localeList.map { (it.platformLocale as AndroidLocale).javaLocale }
        textPaint.textLocales = LocaleList(*platformLocales.toTypedArray())
    }
}
