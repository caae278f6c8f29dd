/*
 * Draws the add icon, building it on the first call and storing it in the field r0.a_2.a, so every
 * later call reuses that same object unless the field is reset; when bits 0xb of changed equal 2
 * and composer.s() is true, only composer.w() runs.
 */
package app.fab

import L0.c0_2
import L0.v_2
import P0.d_2
import P0.e_2
import P0.g_2
import P0.l_2
import d7.F_2
import p0.Y0_2
import t0.k_2

/** Shows the filled add icon, building its vector once and caching it. */
object AddIconLambda : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
        // Only the exact value 2 in bits 0xb takes this branch; for example, changed 3 gives 3 and
        // changed 0 gives 0, and both build or reuse the icon.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.w()
        } else {
            var addIcon: d_2? = r0.a_2.a
            // The whole build runs only while the cached field is null.
            if (addIcon == null) {
                val builder = d_2.a_2("Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultPath: F_2 = l_2.a
                val fill = c0_2(v_2.b)
                val pathBuilder = e_2()
                // The outline starts at (19, 13) and the following calls add offsets of 6 and 2 in
                // turn; nodes made with 5.0f go straight into the same list pathBuilder.a, so the
                // outline follows the order of these calls.
                pathBuilder.d(19.0f, 13.0f)
                pathBuilder.b(-6.0f)
                pathBuilder.f(6.0f)
                pathBuilder.b(-2.0f)
                pathBuilder.f(-6.0f)
                val nodes: ArrayList<g_2> = pathBuilder.a
                nodes.add(g_2.d_2(5.0f))
                pathBuilder.f(-2.0f)
                pathBuilder.b(6.0f)
                nodes.add(g_2.s_2(5.0f))
                pathBuilder.b(2.0f)
                pathBuilder.f(6.0f)
                pathBuilder.b(6.0f)
                pathBuilder.f(2.0f)
                pathBuilder.a()
                d_2.a_2.a(builder, nodes, fill)
                // The finished icon is stored back in the cache.
                addIcon = builder.b()
                r0.a_2.a = addIcon
            }
            Y0_2.b(addIcon, null, composer, 48, 12)
        }
    }
}
