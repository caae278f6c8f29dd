/*
 * Shows the count as text in style.textColor at size 33 and, below it, the plural string for that
 * count from a fixed id at size 9 with line height 10, offset by -6 through e_2.c. Both texts use
 * the same font weight and sit in the node built from columnMeasurePolicy, fillModifier and
 * localMap.
 */
package app.items

import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

// Column showing the count above its plural label.
class ItemCountLabel(
    private val count: Int,
    private val style: ItemStyle
) : Function2<t0.k_2, Int, Unit> {

    override fun invoke(composer: t0.k_2, changed: Int) {
        // 11 keeps bits 0, 1 and 3; the body runs unless these equal 2 and s() returns true, and
        // in that case only w() is called.
        if ((changed and 11) != 2 || !composer.s()) {
            val modifier = Modifier
            val fillModifier = androidx.compose.foundation.layout.g_2.c
            val alignment = F0.b_2.a_2.n
            val arrangement = e0.d_2.e

            composer.e(-483455358)

            val columnMeasurePolicy = e0.o_2.a(arrangement, alignment, composer)

            composer.e(-1323940314)

            // compositeKeyHash from C() is later compared with f() to decide whether e0.s0_2.a
            // runs.
            val compositeKeyHash = composer.C()
            val localMap = composer.z()

            val nodeFactory = a1.e_2.a_2.b_4
            val materializer = Y0.w_2.a(fillModifier)

            if (composer.t() !is t0.e_2<*>) {
                Q6.a_2.g()
            }

            composer.r()

            // l() chooses between u(nodeFactory) and A().
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.A()
            }

            t0.u1_2.b(composer, columnMeasurePolicy, a1.e_2.a_2.f_4)
            t0.u1_2.b(composer, localMap, a1.e_2.a_2.e_4)

            val setter = a1.e_2.a_2.i

            if (composer.l() || composer.f() != compositeKeyHash) {
                e0.s0_2.a(compositeKeyHash, composer, compositeKeyHash, setter)
            }

            f.d_2.b(0, materializer, t0.V0_2(composer), composer, 2058660585)

            // count is shown unformatted, so 1200 prints as 1200.
            val countText = count.toString()
            val textColor = style.textColor
            val countSize = D6.g_2.f(33)
            val fontWeight = n1.q_2.e

            p0.k3_2.b(
                countText,
                null,
                textColor,
                countSize,
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                1,
                0,
                null,
                null,
                composer,
                199680,
                3072,
                122834
            )

            val modifier2 = androidx.compose.foundation.layout.e_2.c(modifier, 0.0f, -6f, 1)
            // getQuantityString picks the plural form matching count under the current locale,
            // e.g. the singular form for 1.
            val quantityText = f1.c_2.a(composer).getQuantityString(2131558400, count)
            val labelSize = D6.g_2.f(9)
            val labelLineHeight = D6.g_2.f(10)

            p0.k3_2.b(
                quantityText,
                modifier2,
                textColor,
                labelSize,
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                labelLineHeight,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199728,
                6,
                130000
            )

            g1.x_2.c(composer)
        } else {
            composer.w()
        }
    }
}
