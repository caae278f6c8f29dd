/*
 * Lays out one row: an image from iconRes, a 16f spacer, and a label from textRes weighted 1.0 so
 * it takes the remaining width. Only when extraContent is non-null does an 8f spacer follow, then
 * that content called with 0. IconLabelRow is itself a two-argument function value, so it can be
 * passed wherever content of that shape is expected. Its three constructor values are fixed per
 * instance and read on every call.
 */
package app.ui3

import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui2.AppThemeColors

/**
 * Row of an image and a single-line label, followed by optional extra content.
 * @param iconRes painter resource ID
 * @param textRes String resource ID
 * @param extraContent content placed after the label, if any
 */
class IconLabelRow(
    val iconRes: Int,
    val textRes: Int,
    val extraContent: ((t0.k_2, Int) -> Unit)?
) : Function2<t0.k_2, Int, Unit> {
    override fun invoke(comp: t0.k_2, changed: Int) {
        // 0xb keeps bits 0, 1 and 3, so only changed values whose masked result is 2, such as 2 or
        // 6, can reach comp.w(). A value of 10 fails because bit 3 is set.
        if ((changed and 0xb) == 2 && comp.s()) {
            comp.w()
        } else {
            val modifierCompanion = androidx.compose.ui.e_2.a_2.b
            val minHeightModifier = androidx.compose.foundation.layout.g_2.c(modifierCompanion, 60f)
            val horizontalPadding = 16f
            val rowModifier = androidx.compose.foundation.layout.f_2.h(minHeightModifier, horizontalPadding, 0.0f, 2)
            val verticalAlignment = F0.b_2.a_2.k
            comp.e(693286680)
            val measurePolicy = e0.n0_2.a(e0.d_2.a, verticalAlignment, comp)
            comp.e(-1323940314)
            val compositeKeyHash = comp.C()
            val localMap = comp.z()
            val constructor = a1.e_2.a_2.b_4
            val skippableUpdate = Y0.w_2.a(rowModifier)
            if (comp.t() !is t0.e_2) {
                Q6.a_2.g()
                throw NullPointerException()
            }
            comp.r()
            if (comp.l()) {
                comp.u(constructor)
            } else {
                comp.A()
            }
            t0.u1_2.b(comp, measurePolicy, a1.e_2.a_2.f_4)
            t0.u1_2.b(comp, localMap, a1.e_2.a_2.e_4)
            val setCompositeKeyHash = a1.e_2.a_2.i
            // The key hash from comp.C() is written when comp.l() is true or the slot value
            // differs from it.
            if (comp.l() || comp.f() != compositeKeyHash) {
                e0.s0_2.a(compositeKeyHash, comp, compositeKeyHash, setCompositeKeyHash)
            }
            f.d_2.b(0, skippableUpdate, t0.V0_2(comp), comp, 2058660585)
            a0.T_2.a(f1.b_2.a(iconRes, comp), null, null, null, null, 0.0f, null, comp, 56, 124)
            e0.u0_2.a(androidx.compose.foundation.layout.g_2.l(modifierCompanion, horizontalPadding), comp)
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            val weightModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            p0.k3_2.b(
                f1.d_2.a(textRes, comp), weightModifier, AppThemeColors.textColor, D6.g_2.f(16), null, null, null,
                0L, null, null, 0L, 2, false, 1, 0, null, null, comp, 3072, 3120, 120816
            )
            comp.e(1693320111)
            // extraContent is read once into a local so the null check and the call see the same
            // value. Its spacer is emitted only together with it.
            val content = extraContent
            if (content != null) {
                e0.u0_2.a(androidx.compose.foundation.layout.g_2.l(modifierCompanion, 8f), comp)
                content.invoke(comp, 0)
            }
            comp.F()
            comp.F()
            comp.G()
            comp.F()
            comp.F()
        }
    }
}
