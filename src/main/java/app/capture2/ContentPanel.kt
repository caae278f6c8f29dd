/*
 * Fills a box with a column that passes localState to Ua.b_2.b and places a spacer of
 * PanelDimens.bottomSpacing below it. When defaults marks snackbarHostState as omitted, a p0.v2_2
 * is created only while f() returns t0.k_2.a_2.a and is stored through B; any other value from f()
 * is used instead. The changed and defaults flags gate the body, and re-entry goes through the
 * lambda set on the Y() scope.
 */
package app.capture2

import androidx.compose.ui.Modifier

fun contentPanel(modifier: Modifier?, snackbarHostState: p0.v2_2?, composer: t0.k_2, changed: Int, defaults: Int) {
    var localModifier = modifier
    var localState = snackbarHostState
    val composerLocal = composer.p(1934458793)
    // There are two three-bit slots: modifier at 0x0E and snackbarHostState at 0x70. A defaulted
    // modifier adds 6 and a defaulted state adds 0x30; an empty slot otherwise gets 4 or 2, or 32
    // or 16, from H. Example: two checks returning false give 2 | 16 = 0x12.
    var masked = (if (defaults and 1 != 0) changed or 6 else if (changed and 0x0E == 0) (if (composerLocal.H(localModifier)) 4 else 2) or changed else changed) or (if (defaults and 2 != 0) 0x30 else if (changed and 0x70 == 0) (if (composerLocal.H(localState)) 32 else 16) else 0)
    // 0x5B keeps bit 0 and bits 1 and 3 of each slot, so the test matches 0x12 only when bit 0 is
    // clear and both slots read 2 or 6. A slot holding 4 or 32 makes the body run.
    if ((masked and 0x5B) != 0x12 || !composerLocal.s()) {
        if (defaults and 1 != 0) {
            localModifier = Modifier
        }
        if (defaults and 2 != 0) {
            composerLocal.e(-2130635257)
            var stateRef = composerLocal.f()
            if (stateRef === t0.k_2.a_2.a) {
                stateRef = p0.v2_2()
                composerLocal.B(stateRef)
            }
            localState = stateRef as p0.v2_2
            composerLocal.U(false)
        }
        val wrapperModifier = e0.J0_2.a(androidx.compose.foundation.layout.g_2.c)
        composerLocal.e(733328855)
        val boxPolicy = e0.h_2.c(F0.b_2.a_2.a, false, composerLocal)
        composerLocal.e(-1323940314)
        val compositionCtx = composerLocal.P
        val densityProvider = composerLocal.P()
        val nodeFactory = a1.e_2.a_2.b_4
        val mod = Y0.w_2.a(wrapperModifier)
        val applier = composerLocal.a
        // As elsewhere, a composerLocal.a that is not a t0.e_2 runs Q6.a_2.g() and throws
        // NullPointerException.
        if (applier !is t0.e_2) {
            Q6.a_2.g()
            throw NullPointerException()
        }
        composerLocal.r()
        if (composerLocal.O) {
            composerLocal.u(nodeFactory)
        } else {
            composerLocal.A()
        }
        t0.u1_2.b(composerLocal, boxPolicy, a1.e_2.a_2.f_4)
        t0.u1_2.b(composerLocal, densityProvider, a1.e_2.a_2.e_4)
        if (composerLocal.O || composerLocal.f() != compositionCtx) {
            Y.b_2.a(compositionCtx, composerLocal, compositionCtx, a1.e_2.a_2.i)
        }
        Y.c_2.b(0, mod, t0.V0_2(composerLocal), composerLocal, 2058660585)
        // A null modifier that was not defaulted throws here. Otherwise it is chained with g_2.a
        // and passed, with F0.b_2.a_2.h, to c_2.a.h.
        val evenElement = androidx.compose.foundation.layout.c_2.a.h(localModifier!!.o(androidx.compose.foundation.layout.g_2.a), F0.b_2.a_2.h)
        val columnArrangement = e0.d_2.c
        val verticalAlignment = F0.b_2.a_2.m
        composerLocal.e(-483455358)
        val columnPolicy = e0.o_2.a(columnArrangement, verticalAlignment, composerLocal)
        composerLocal.e(-1323940314)
        val compositionCtx2 = composerLocal.P
        val densityProvider2 = composerLocal.P()
        val columnMod = Y0.w_2.a(evenElement)
        if (applier !is t0.e_2) {
            Q6.a_2.g()
            throw NullPointerException()
        }
        composerLocal.r()
        if (composerLocal.O) {
            composerLocal.u(nodeFactory)
        } else {
            composerLocal.A()
        }
        t0.u1_2.b(composerLocal, columnPolicy, a1.e_2.a_2.f_4)
        t0.u1_2.b(composerLocal, densityProvider2, a1.e_2.a_2.e_4)
        if (composerLocal.O || composerLocal.f() != compositionCtx2) {
            Y.b_2.a(compositionCtx2, composerLocal, compositionCtx2, a1.e_2.a_2.i)
        }
        Y.c_2.b(0, columnMod, t0.V0_2(composerLocal), composerLocal, 2058660585)
        // Shifting right by 3 moves the state slot down to the first slot's position. For example,
        // 0x20 becomes 4, 0x10 becomes 2, and a defaulted 0x30 becomes 6.
        Ua.b_2.b(localState, null, null, composerLocal, (masked shr 3) and 0x0E, 6)
        val spacerSize = PanelDimens.bottomSpacing
        e0.u0_2.a(androidx.compose.foundation.layout.g_2.c(Modifier, spacerSize), composerLocal)
        composerLocal.U(false)
        composerLocal.U(true)
        N.p_2.c(composerLocal, false, false, false, true)
        composerLocal.U(false)
        composerLocal.U(false)
    } else {
        composerLocal.w()
    }
    // Re-run with the resolved arguments when this scope is recomposed
    val endScope = composerLocal.Y()
    if (endScope != null) {
        val modifierParam = localModifier
        // When the state was defaulted, stateParam is the instance obtained through f() or B.
        // Because defaults is passed unchanged, the re-entry resolves it through f() again.
        val stateParam = localState
        endScope.d = { comp: t0.k_2, _: Int ->
            contentPanel(modifierParam, stateParam, comp, oe.b_2.c(changed or 1), defaults)
            Unit
        }
    }
}
