/*
 * Draws a full-width column whose background carries a scroll-driven alpha, then a row with the
 * back button, a weighted title and, when showBackButton is true, an extra button. One state
 * object holds the alpha, and both the column background and a layer block on the title read its
 * value, so background and title fade together. Each click lambda is kept between calls and sends
 * one fixed AccountActionUi value to onAction. Last, a callback is registered that calls actionBar
 * again with the resolved modifier and offset and the same mask.
 */
package app.ui3

import account.ui.AccountActionUi
import androidx.compose.foundation.layout.LayoutWeightElement
import toolbar.ToolbarTitle

/**
 * Toolbar below a status bar spacer. Its background fades in while [offsetPx], the content's scroll in pixels, grows towards 100 dp.
 * The back button sends AccountActionUi.BackBtnClicked; when [showBackButton] is set, an extra button
 * sends AccountActionUi.EditProfileBtnClicked.
 */
fun actionBar(
    modifier: androidx.compose.ui.e_2?, showBackButton: Boolean, offsetPx: Int,
    onAction: (AccountActionUi) -> Unit, comp: t0.k_2, changed: Int, mask: Int)
{
    val comp1 = comp.p(-1627107394)

    // changed1 packs one 3-bit group per parameter: modifier in 14, showBackButton in 112,
    // offsetPx in 896 and onAction in 7168. A defaulted parameter gets 6 (shifted). A group the
    // caller left at zero gets 4 if the comparison call returns true and 2 otherwise, for example
    // 32 or 16 for showBackButton.
    var changed1 = changed
    val modifierDefault = mask and 1
    var defaultParamMod = modifier
    if (modifierDefault != 0) {
        changed1 = changed or 6
    } else if (changed and 14 == 0) {
        changed1 = (if (comp1.H(modifier)) 4 else 2) or changed
    }

    if (mask and 2 != 0) {
        changed1 = changed1 or 48
    } else if (changed and 112 == 0) {
        changed1 = changed1 or if (comp1.c(showBackButton)) 32 else 16
    }

    val offsetDefault = mask and 4
    var defaultParamOffsetPx = offsetPx
    if (offsetDefault != 0) {
        changed1 = changed1 or 384
    } else if (changed and 896 == 0) {
        changed1 = changed1 or if (comp1.h(offsetPx)) 256 else 128
    }

    if (mask and 8 != 0) {
        changed1 = changed1 or 3072
    } else if (changed and 7168 == 0) {
        changed1 = changed1 or if (comp1.k(onAction)) 2048 else 1024
    }
    // 5851 keeps bit 0 plus the lowest and highest bit of each group, and 1170 is 2 + 16 + 128 +
    // 1024. This branch therefore needs every group at the 2 or 6 pattern (a false comparison or a
    // default), bit 0 clear and comp1.s() true.
    if (changed1 and 5851 == 1170 && comp1.s()) {
        comp1.w()
    } else {
        val modifierCompanion = androidx.compose.ui.e_2.a_2.b
        if (modifierDefault != 0) defaultParamMod = modifierCompanion
        // With offset 0, the alpha below is 0 for any positive divisor.
        if (offsetDefault != 0) defaultParamOffsetPx = 0

        val density = comp1.x(b1.j0_2.e_4) as w1.d_2
        comp1.e(1499334446)
        var rememberedAlpha = comp1.f()
        val empty = t0.k_2.a_2.a
        // The alpha state is rebuilt only when the offset group equals 256 or the slot holds the
        // empty marker. Otherwise the stored object, with the offset it captured, is reused.
        if (changed1 and 896 == 256 || rememberedAlpha === empty) {
            val offset = defaultParamOffsetPx
            // background alpha: offset relative to 100 dp, clamped to 0..1
            rememberedAlpha = t0.g1_2.c { (offset.toFloat() / density.z0(100f)).coerceIn(0.0f, 1.0f) }
            comp1.B(rememberedAlpha)
        }
        val alphaState = rememberedAlpha as t0.q1_2
        comp1.U(false)

        val fillMaxWidth = androidx.compose.foundation.layout.g_2.a
        // The !! throws when modifier is null while mask bit 0 is clear. The fixed background
        // color takes the state's current alpha.
        val columnModifier = androidx.compose.foundation.c_2.b(defaultParamMod!!.o(fillMaxWidth),
            L0.v_2.b(L0.x_2.c(4293979856L), (alphaState.value as Number).toFloat()), L0.U_2.a)

        comp1.e(-483455358)
        val columnPolicy = e0.o_2.a(e0.d_2.c, F0.b_2.a_2.m, comp1)
        comp1.e(-1323940314)
        val columnKeyHash = comp1.P
        val columnLocals = comp1.P()
        val constructor = a1.e_2.a_2.b_4
        val columnUpdate = Y0.w_2.a(columnModifier)
        val applier = comp1.a
        if (applier !is t0.e_2) {
            Q6.a_2.g()
            throw NullPointerException()
        }
        comp1.r()
        if (comp1.O) {
            comp1.u(constructor)
        } else {
            comp1.A()
        }
        val setMeasurePolicy = a1.e_2.a_2.f_4
        t0.u1_2.b(comp1, columnPolicy, setMeasurePolicy)
        val setLocals = a1.e_2.a_2.e_4
        t0.u1_2.b(comp1, columnLocals, setLocals)
        val setCompositeKeyHash = a1.e_2.a_2.i
        if (comp1.O || comp1.f() != columnKeyHash) {
            Y.b_2.a(columnKeyHash, comp1, columnKeyHash, setCompositeKeyHash)
        }
        Y.c_2.b(0, columnUpdate, t0.V0_2(comp1), comp1, 2058660585)

        comp1.e(-675090670)
        val insetsHolder = e0.D0_2.a_2.c(comp1)
        comp1.U(false)
        e0.u0_2.a(e0.N0_2.b(insetsHolder.f), comp1)

        val toolbarHeight = androidx.compose.foundation.layout.g_2.c(fillMaxWidth, 64f)
        val toolbarPadding = 8f
        val rowModifier = androidx.compose.foundation.layout.f_2.j(toolbarHeight, toolbarPadding, 0.0f, 16f, 0.0f, 10)
        val verticalAlignment = F0.b_2.a_2.k
        comp1.e(693286680)
        val rowPolicy = e0.n0_2.a(e0.d_2.a, verticalAlignment, comp1)
        comp1.e(-1323940314)
        val rowKeyHash = comp1.P
        val rowLocals = comp1.P()
        val rowUpdate = Y0.w_2.a(rowModifier)
        if (applier !is t0.e_2) {
            Q6.a_2.g()
            throw NullPointerException()
        }
        comp1.r()
        if (comp1.O) {
            comp1.u(constructor)
        } else {
            comp1.A()
        }
        t0.u1_2.b(comp1, rowPolicy, setMeasurePolicy)
        t0.u1_2.b(comp1, rowLocals, setLocals)
        if (comp1.O || comp1.f() != rowKeyHash) {
            Y.b_2.a(rowKeyHash, comp1, rowKeyHash, setCompositeKeyHash)
        }
        Y.c_2.b(0, rowUpdate, t0.V0_2(comp1), comp1, 2058660585)

        comp1.e(91207503)
        // Both click lambdas use this group. They are rebuilt only when it equals 2048 or their
        // slot is empty, so a defaulted onAction (3072) keeps the lambdas that were first stored.
        val onActionBits = changed1 and 7168
        var rememberedBack = comp1.f()
        if (onActionBits == 2048 || rememberedBack === empty) {
            rememberedBack = { onAction(AccountActionUi.BackBtnClicked) }
            comp1.B(rememberedBack)
        }
        val backBtn = rememberedBack as () -> Unit
        comp1.U(false)

        p0.X0_2.a(backBtn, null, false, null, ComposableSingletons.iconLambda, comp1, 0x6000, 0x000E)

        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }

        // Weight 1.0 with fill true gives the title the row width left over by the buttons, with
        // toolbarPadding on both of its sides.
        val titleModifier = androidx.compose.foundation.layout.f_2.j(
            LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true),
            toolbarPadding, 0.0f, toolbarPadding, 0.0f, 10)

        comp1.e(91207906)
        // The layer lambda reads alphaState.value whenever it runs and passes it to layerScope.i.
        // It is rebuilt only when comp1.H(alphaState) is true or the slot is empty.
        val alphaChanged = comp1.H(alphaState)
        var rememberedLayer = comp1.f()
        if (alphaChanged || rememberedLayer === empty) {
            rememberedLayer = { layerScope: L0.G_2 ->
                layerScope.i((alphaState.value as Number).toFloat())
            }
            comp1.B(rememberedLayer)
        }
        val layerBlock = rememberedLayer as (L0.G_2) -> Unit
        comp1.U(false)

        ToolbarTitle(androidx.compose.ui.graphics.a_2.a(titleModifier, layerBlock), f1.d_2.a(2131689503, comp1), comp1, 0, 0)

        comp1.e(-1783654546)

        // Only this button depends on showBackButton; the back button above is drawn in every
        // case.
        if (showBackButton) {
            val buttonModifier = androidx.compose.foundation.layout.g_2.c(modifierCompanion, 40f)
            val buttonColors = p0.F_2.a(L0.x_2.c(4287189799L), 0L, 0L, 0L, comp1, 0x6, 0x0E)

            comp1.e(91208210)
            var rememberedEdit = comp1.f()
            if (onActionBits == 2048 || rememberedEdit === empty) {
                rememberedEdit = { onAction(AccountActionUi.EditProfileBtnClicked) }
                comp1.B(rememberedEdit)
            }
            val editBtn = rememberedEdit as () -> Unit
            comp1.U(false)

            p0.H_2.a(editBtn, buttonModifier, false, null, null, null, null, buttonColors, null, ComposableSingletons.buttonLabelLambda,
                comp1, 0x3000_0030, 0x017C)
        }

        N.p_2.c(comp1, false, false, true, false)
        N.p_2.c(comp1, false, false, true, false)
        comp1.U(false)
    }

    // The callback captures the modifier and offset after default resolution and passes the
    // unchanged mask, so defaulted parameters are resolved again when it runs.
    comp1.Y()?.let { end ->
        val restartModifier = defaultParamMod
        val restartOffsetPx = defaultParamOffsetPx
        end.d = { composer: t0.k_2, _: Int ->
            actionBar(restartModifier, showBackButton, restartOffsetPx, onAction, composer,
                oe.b_2.c(changed or 0x0001), mask)
        }
    }
}
