/*
 * Wraps AnimatedClearIconContent in AnimatedFadeVisibility. Its first argument is true only while
 * text has at least one character, so for an empty text it is false.
 */
package app.recognition.ui

import app.animation.AnimatedFadeVisibility
import kotlin.Unit

class SupportingTextContent(
    private val text: String,
    private val onValueChange: (String) -> Unit
) : Function2<t0.k_2, Int, Unit> {
    override fun invoke(composer: t0.k_2, changed: Int) {
        val changed0 = changed and 0b1011

        // Content is composed unless changed masked by 0b1011 equals 0b0010 and s() is true. In
        // that case only w() is called.
        if (changed0 != 0b0010 || !composer.s()) {
            AnimatedFadeVisibility(
                text.length > 0,
                null,
                null,
                null,
                null,
                B0.b_2.b(composer, -1571548168, AnimatedClearIconContent(onValueChange)),
                composer,
                196608,
                30
            )
        } else {
            composer.w()
        }
    }
}
