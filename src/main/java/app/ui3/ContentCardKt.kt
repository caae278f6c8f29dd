/*
 * Two drawing functions, each of which registers a callback that calls it again with changed bit 0
 * set. ContentCard resolves a defaulted modifier to e_2.a_2.b and a defaulted elevation to 24f. It
 * then passes that one elevation to both defaultShadowWithElevation and l0.g_2.a before handing
 * content to p0.L2_2.a. Divider passes only fixed values to p0.l0_2.a.
 */
package app.ui3

import shadow.defaultShadowWithElevation

/**
 * Surface around [content]; modifier and elevation fall back to their defaults when their mask bits are set.
 */
fun ContentCard(modifier: androidx.compose.ui.e_2?, elevation: Float, content: (t0.k_2, Int) -> Unit, comp: t0.k_2, changed: Int, mask: Int) {
    var dirty = changed
    val comp2 = comp.p(-1773318688)
    val modifierDefault = mask and 1
    var mod_ = modifier
    if (modifierDefault != 0) dirty = changed or 6
    else if (changed and 0x0000000E == 0) dirty = (if (comp2.H(modifier)) 4 else 2) or changed
    val elevationDefault = mask and 2
    var elev_ = elevation
    if (elevationDefault != 0) dirty = dirty or 0x00000030
    else if (changed and 0x00000070 == 0) dirty = dirty or if (comp2.g(elevation)) 0x00000020 else 0x00000010

    if (mask and 4 != 0) dirty = dirty or 0x00000180
    else if (changed and 0x00000380 == 0) dirty = dirty or if (comp2.k(content)) 0x00000100 else 0x00000080

    // 0x2DB keeps bit 0 plus the lowest and highest bit of each group, and 0x92 is 2 + 16 + 128.
    // The first branch therefore needs every group at 2 or 6 (scaled) and bit 0 clear.
    if (dirty and 0x000002DB == 0x00000092 && comp2.s()) {
        comp2.w()
    } else {
        if (modifierDefault != 0) mod_ = androidx.compose.ui.e_2.a_2.b
        if (elevationDefault != 0) elev_ = 24f
        // The shift moves content's group from bits 7-9 to bits 19-21, so 0x100 becomes 0x100000,
        // and then 0x180 is added.
        p0.L2_2.a(defaultShadowWithElevation(mod_!!, 0.0f, elev_, 5), l0.g_2.a(elev_),
            L0.v_2.c, 0L, null, 0.0f, content, comp2, dirty shl 12 and 0x00380000 or 0x00000180, 0x00000038)
    }

    comp2.Y()?.let { endRestartGroup_ ->
        val restartModifier = mod_
        val restartElevation = elev_
        endRestartGroup_.d = { comp_: t0.k_2, _: Int ->
            ContentCard(restartModifier, restartElevation, content, comp_,
                oe.b_2.c(changed or 1), mask)
        }
    }
}

fun Divider(comp: t0.k_2, changed: Int) {
    val comp_ = comp.p(-1652930250)
    if (changed == 0 && comp_.s()) {
        comp_.w()
    } else {
        p0.l0_2.a(androidx.compose.foundation.layout.f_2.h(androidx.compose.ui.e_2.a_2.b, 16f, 0.0f, 2),
            L0.x_2.b(1724435664), 0.5f, 0.0f, comp_, 0x1b6, 0x8)
    }
    val endRestartGroup_ = comp_.Y()
    if (endRestartGroup_ == null) return
    endRestartGroup_.d = { comp1: t0.k_2, _: Int ->
        Divider(comp1, oe.b_2.c(changed or 1))
    }
}
