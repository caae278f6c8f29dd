/*
 * Holds a shared default theme value and a Content function that wraps a content lambda. Content
 * passes the lambda to g1_2.a together with the app colors, a text style built on each call and
 * defaultTheme. It may skip that work through w(), and afterwards it hands any scope returned by
 * Y() a lambda that calls Content again.
 */
package app.ui2

import i1.TextStyle
import l0.g_2
import n1.q_2
import p0.P_2
import p0.g1_2
import p0.k2_2
import p0.l3_2
import t0.Composer
import t0.ComposerImpl
import t0.E0_2

object ThemeContainer {

    @JvmField
    val defaultTheme = k2_2(g_2.a, g_2.a(20), g_2.a(32))

    @JvmStatic
    fun Content(content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        var dirty = changed
        val restartComposer: ComposerImpl = composer.p(911004983)
        // When bits 1 to 3 of changed are clear, they are filled from k(content): 4 if it returns
        // true, otherwise 2.
        if ((changed and 0xe) == 0) {
            dirty = (if (restartComposer.k(content)) 4 else 2) or changed
        }
        // Skip when the content is unchanged and nothing requires recomposition.
        if ((dirty and 0xb) == 2 && restartComposer.s()) {
            restartComposer.w()
        } else {
            val colors: P_2 = AppThemeColors.colors
            val buttonStyle: TextStyle = TextStyle.a(
                0, 16646137, 0L, D6.g_2.f(14), 0L, D6.g_2.f(16), null, TextStyle.d, null, null,
                q_2.f, null, null, null
            )
            g1_2.a(
                colors,
                l3_2(buttonStyle, 14335),
                defaultTheme,
                content,
                restartComposer,
                dirty shl 9 and 0x1c00 or 0x186,
                0
            )
        }
        val scope: E0_2? = restartComposer.Y()
        // Y() can return null, in which case no lambda is registered; otherwise the lambda reruns
        // Content with bit 0 of changed set.
        if (scope != null) {
            scope.d = { innerComposer: Composer, _: Int ->
                Content(content, innerComposer, oe.b_2.c(changed or 1))
            }
        }
    }

}
