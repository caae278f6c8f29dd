/*
 * Defines two tables of colour stops and a hand-expanded composable button. GradientButton folds
 * the defaults bits and per-argument checks into a dirty mask. It then either skips the body or
 * builds a bordered, rounded surface whose click runs DismissOnClick and whose content is
 * SampleLambdas.onboardingContent. In both cases it registers a GradientButtonWrapper so a restart
 * repeats the call.
 */
package app.ui.screen

import L0.L_2
import L0.q_2
import L0.v_2
import L0.x_2
import a0.r_2
import androidx.compose.ui.e_2
import di2.Analytics
import di2.LocalAnalytics
import p0.L2_2
import t0.k_2

object GradientButtons {

    /**
     * Stops at fractions 0, 0.6 and 1; SampleLambdas.OnboardingContent uses this table as its row
     * background.
     */
    @JvmField
    val primaryGradient: L_2 = q_2.a_2.b(
        0.0f to v_2(x_2.c(0xFF69A656.toLong())),
        0.6f to v_2(x_2.c(0xFFE8CB76.toLong())),
        1.0f to v_2(x_2.c(0xFFF88425.toLong())),
    )

    @JvmField
    val secondaryGradient: L_2 = q_2.a_2.b(
        0.0f to v_2(x_2.c(0xFFD4E38E.toLong())),
        0.5f to v_2(x_2.c(0xFFFFEA98.toLong())),
        1.0f to v_2(x_2.c(0xFFA9B563.toLong())),
    )

    @JvmStatic
    fun GradientButton(
        changed: Int,
        defaults: Int,
        composer: k_2,
        modifier: e_2?,
        onClick: Function0<Unit>,
        dismissOnClick: Boolean
    ) {
        var dismiss = dismissOnClick
        val restartComposer = composer.p(-297259227)

        // Bit 0 of defaults: modifier uses its default value
        val modifierDefault = defaults and 1
        var dirty: Int
        var modifier1: e_2?
        if (modifierDefault != 0) {
            dirty = changed or 6
            modifier1 = modifier
        } else if (changed and 0xe == 0) {
            modifier1 = modifier
            dirty = (if (restartComposer.H(modifier)) 4 else 2) or changed
        } else {
            modifier1 = modifier
            dirty = changed
        }

        // Bit 1 of defaults: dismissOnClick uses its default value
        val dismissDefault = defaults and 2
        if (dismissDefault != 0) {
            dirty = dirty or 0x30
        } else if (changed and 0x70 == 0) {
            dirty = dirty or (if (restartComposer.c(dismiss)) 32 else 16)
        }
        if (defaults and 4 != 0) {
            dirty = dirty or 0x180
        } else if (changed and 0x380 == 0) {
            dirty = dirty or (if (restartComposer.k(onClick)) 256 else 128)
        }

        // 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 is bits 1, 4 and 7 alone. Example:
        // changed 0, defaults 0 and all three checks false give 2|16|128 = 146, so if s() is also
        // true, w() replaces the body.
        if (dirty and 0x2db == 146 && restartComposer.s()) {
            restartComposer.w()
        } else {
            // Defaults are substituted only when the body runs: the empty modifier and dismiss =
            // true.
            if (modifierDefault != 0) {
                modifier1 = e_2.a_2.b
            }
            if (dismissDefault != 0) {
                dismiss = true
            }
            val analytics = restartComposer.x(LocalAnalytics) as Analytics
            val buttonModifier = androidx.compose.foundation.layout.g_2.c(
                modifier1!!.o(androidx.compose.foundation.layout.g_2.a),
                90f
            )
            val border = r_2.a(1f, v_2.c)
            val shape = l0.g_2.a(20f)
            L2_2.b(
                DismissOnClick(dismiss, analytics, onClick),
                buttonModifier,
                false,
                shape,
                0L,
                0L,
                border,
                0.0f,
                null,
                SampleLambdas.onboardingContent,
                restartComposer, 806879232, 436
            )
        }

        // This runs after either branch. The wrapper keeps the original changed and defaults, so
        // the default bits are applied again on restart.
        val scope = restartComposer.Y()
        if (scope != null) {
            scope.d = GradientButtonWrapper(changed, defaults, modifier1, onClick, dismiss)
        }
    }
}
