/*
 * Lays out one row that holds an 8-wide spacer, the wrapped content, then a 16-wide spacer;
 * ExtendedFloatingActionButton places it after the icon as the animated label part. The calls
 * before the first spacer and the four calls after the last one follow the same sequence as the
 * row built inside ExtendedFloatingActionButton, so a change to one sequence must be matched in
 * the other.
 */
package app.fab

import Y.u_2
import Y0.H_2
import Y0.w_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import e0.d_2
import e0.n0_2
import e0.s0_2
import e0.u0_2
import p7.n_2
import t0.V0_2
import t0.k_2
import t0.u1_2
import t0.w0_2

/** Label row shown while the button is expanded: a gap, the label, then trailing space. */
class AnimatedIconContent(
    val content: (k_2, Int) -> Unit,
) : n_2<u_2, k_2, Int, Unit> {
    override fun e(
        scope: u_2,
        composer: k_2,
        changed: Int,
    ) {
        // Row layout node
        composer.e(693286680)
        val modifier = e_2.a_2.b
        // The row is measured with F0.b_2.a_2.j as its second setting, while the button's outer
        // row uses F0.b_2.a_2.k.
        val measurePolicy: H_2 = n0_2.a(d_2.a, F0.b_2.a_2.j, composer)
        composer.e(-1323940314)
        val compositeKeyHash = composer.C()
        val localMap: w0_2 = composer.z()
        val nodeFactory = a1.e_2.a_2.b_4
        val skippableContent: B0.a_2 = w_2.a(modifier)
        if (composer.t() !is t0.e_2) {
            Q6.a_2.g()
        }
        composer.r()
        // Whether composer.l() holds decides between handing nodeFactory to composer.u and calling
        // composer.A(); the same check also forces the key-hash write below.
        if (composer.l()) {
            composer.u(nodeFactory)
        } else {
            composer.A()
        }
        u1_2.b(composer, measurePolicy, a1.e_2.a_2.f_4)
        u1_2.b(composer, localMap, a1.e_2.a_2.e_4)
        val setCompositeKeyHash = a1.e_2.a_2.i
        // The hash is written only when composer.l() is true or when composer.f() returns a
        // different value, so an unchanged hash is not written again.
        if (composer.l() || composer.f() != compositeKeyHash) {
            s0_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        f.d_2.b(0, skippableContent, V0_2(composer), composer, 2058660585)
        u0_2.a(g_2.l(modifier, 8f), composer)
        // The content always receives the change flag 0.
        content.invoke(composer, 0)
        u0_2.a(g_2.l(modifier, 16f), composer)
        composer.F()
        composer.G()
        composer.F()
        composer.F()
    }
}
