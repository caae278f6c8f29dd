/*
 * Lays out an outer box holding a row of icon buttons, and sends CameraAction.Recalc,
 * CameraAction.Mirror or CameraAction.Close to onAction from their click handlers. The changed and
 * defaults bit sets decide, parameter by parameter, whether the body runs or is passed over
 * through w(). A third button appears only when showClose is true, with its icon picked by
 * expanded; otherwise a spacer is placed instead. On both paths, a lambda is set on the scope
 * returned by Y() that calls actionBar again with the same inputs.
 */
package app.capture2

import androidx.compose.ui.Modifier
import buttons.ActionButtons
import app.capture.CameraAction

/**
 * Each parameter owns a three-bit slot in changed: showClose 0x0E, expanded 0x70, onAction 0x380
 * and modifier 0x1C00, with bit 0 kept apart. Defaults bits 1, 2, 4 and 8 mark the same four
 * parameters as defaulted. When defaults bit 8 is clear, modifier must not be null, because it is
 * unwrapped with !! when the row is built.
 */
fun actionBar(showClose: Boolean, expanded: Boolean, onAction: (CameraAction) -> Unit, modifier: Modifier?, composer: t0.k_2, changed: Int, defaults: Int) {
    var localModifier = modifier
    val composerLocal = composer.p(2095151564)
    // For a slot the caller left at zero, 4 is written when the check returns true and 2 when it
    // returns false. A defaulted parameter gets 6, and a nonzero caller slot is kept as it is.
    // Example: four checks returning false give 2, 16, 128 and 1024.
    var masked = changed or (if (defaults and 1 != 0) 6 else if (changed and 0x0E == 0) (if (composerLocal.c(showClose)) 4 else 2) else 0)
    if (defaults and 2 != 0) {
        masked = masked or 0x30
    } else if (changed and 0x70 == 0) {
        masked = masked or (if (composerLocal.c(expanded)) 32 else 16)
    }
    if (defaults and 4 != 0) {
        masked = masked or 0x180
    } else if (changed and 0x380 == 0) {
        masked = masked or (if (composerLocal.k(onAction)) 256 else 128)
    }
    if (defaults and 8 != 0) {
        masked = masked or 0xC00
    } else if (changed and 0x1C00 == 0) {
        masked = masked or (if (composerLocal.H(localModifier)) 2048 else 1024)
    }
    // 0x16DB keeps bit 0 plus bits 1 and 3 of each slot, so the test matches 0x492 only when bit 0
    // is clear and every slot reads 2 or 6. In the example above, 2+16+128+1024 = 0x492, and the
    // body is then skipped only if s() also returns true.
    if ((masked and 0x16DB) != 0x492 || !composerLocal.s()) {
        if (defaults and 8 != 0) {
            localModifier = Modifier
        }
        val filledModifier = e0.J0_2.b(Modifier)
        composerLocal.e(733328855)
        val boxPolicy = e0.h_2.c(F0.b_2.a_2.a, false, composerLocal)
        composerLocal.e(-1323940314)
        val compositionCtx = composerLocal.P
        val densityProvider = composerLocal.P()
        val nodeFactory = a1.e_2.a_2.b_4
        val mod = Y0.w_2.a(filledModifier)
        val applier = composerLocal.a
        // Building the layout requires composerLocal.a to be a t0.e_2; any other value runs
        // Q6.a_2.g() and then throws NullPointerException.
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
        val horizontalPadding = 12f
        val verticalPadding = 20f
        // localModifier is chained with the g_2.a element before 12f and 20f are passed to f_2.g.
        // A null modifier that was not defaulted fails here.
        val sized = androidx.compose.foundation.layout.f_2.g(localModifier!!.o(androidx.compose.foundation.layout.g_2.a), horizontalPadding, verticalPadding)
        val rowArrangement = e0.d_2.g
        val verticalAlignment = F0.b_2.a_2.j
        composerLocal.e(693286680)
        val rowPolicy = e0.n0_2.a(rowArrangement, verticalAlignment, composerLocal)
        composerLocal.e(-1323940314)
        val compositionCtx2 = composerLocal.P
        val densityProvider2 = composerLocal.P()
        val rowMod = Y0.w_2.a(sized)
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
        t0.u1_2.b(composerLocal, rowPolicy, a1.e_2.a_2.f_4)
        t0.u1_2.b(composerLocal, densityProvider2, a1.e_2.a_2.e_4)
        if (composerLocal.O || composerLocal.f() != compositionCtx2) {
            Y.b_2.a(compositionCtx2, composerLocal, compositionCtx2, a1.e_2.a_2.i)
        }
        Y.c_2.b(0, rowMod, t0.V0_2(composerLocal), composerLocal, 2058660585)
        // Click handlers are remembered and rebuilt only when onAction changed
        composerLocal.e(-895426862)
        // This test passes only when onAction's slot is exactly 256, which happens when the caller
        // slot was empty and k(onAction) returned true. A defaulted onAction puts 0x180 in the
        // slot, so the test fails.
        val onActionRef = masked and 0x380 == 256
        var recalcHandle = composerLocal.f()
        val defaultLambda: Function0<Unit> = { onAction(CameraAction.Recalc) }
        // If the slot test fails and f() returns anything other than t0.k_2.a_2.a, that returned
        // value is cast to Function0 and used as the handler instead of defaultLambda.
        if (onActionRef || recalcHandle === t0.k_2.a_2.a) {
            recalcHandle = defaultLambda
            composerLocal.B(recalcHandle)
        }
        composerLocal.U(false)
        ActionButtons.iconButton(null, null, 0x7F07009B, 0f, null, recalcHandle as Function0<Unit>, composerLocal, 0, 27)
        composerLocal.e(-895426688)
        // The Mirror handler repeats the Recalc pattern under its own key, so each button stores
        // and reads back a separate handler.
        val onActionRef2 = masked and 0x380 == 256
        var mirrorHandle = composerLocal.f()
        val mirrorLambda: Function0<Unit> = { onAction(CameraAction.Mirror) }
        if (onActionRef2 || mirrorHandle === t0.k_2.a_2.a) {
            mirrorHandle = mirrorLambda
            composerLocal.B(mirrorHandle)
        }
        composerLocal.U(false)
        ActionButtons.iconButton(null, null, 0x7F0700A7, 0f, null, mirrorHandle as Function0<Unit>, composerLocal, 0, 27)
        // Each branch opens a bracket with its own key and closes it with U(false) before the
        // shared closing calls below.
        if (showClose) {
            composerLocal.e(-895426565)
            // expanded true selects 0x7F0700CD and false selects 0x7F0700CC; the choice is redone
            // on every pass through the body.
            val closeIcon = if (expanded) 0x7F0700CD else 0x7F0700CC
            composerLocal.e(-895426410)
            val onActionRef3 = masked and 0x380 == 256
            var closeHandle = composerLocal.f()
            val onCloseLambda: Function0<Unit> = { onAction(CameraAction.Close) }
            if (onActionRef3 || closeHandle === t0.k_2.a_2.a) {
                closeHandle = onCloseLambda
                composerLocal.B(closeHandle)
            }
            composerLocal.U(false)
            ActionButtons.iconButton(null, null, closeIcon, 0f, null, closeHandle as Function0<Unit>, composerLocal, 0, 27)
            composerLocal.U(false)
        } else {
            composerLocal.e(-895426301)
            // Without the close button, e0.u0_2.a receives a modifier sized by ActionButtons.size,
            // so the row still holds a third item.
            val spacerSpace = ActionButtons.size
            e0.u0_2.a(androidx.compose.foundation.layout.g_2.h(Modifier, spacerSpace), composerLocal)
            composerLocal.U(false)
        }
        N.p_2.c(composerLocal, false, true, false, false)
        N.p_2.c(composerLocal, false, true, false, false)
    } else {
        composerLocal.w()
    }
    // localModifier is read after the body, so when the body ran with defaults bit 8 set, the
    // re-entry passes Modifier rather than the original null. The changed value, with bit 0 set,
    // goes through oe.b_2.c.
    val endScope = composerLocal.Y()
    if (endScope != null) {
        val modifierParam = localModifier
        endScope.d = { comp: t0.k_2, _: Int ->
            actionBar(showClose, expanded, onAction, modifierParam, comp, oe.b_2.c(changed or 1), defaults)
            Unit
        }
    }
}
