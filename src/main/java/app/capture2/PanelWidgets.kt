/*
 * Defines two layout functions. animatedPanel hands visibleState to
 * androidx.compose.animation.a_2.b together with a content lambda. That lambda builds an outer box
 * whose modifier carries the dismiss handler, and inside it a column with a spacer, an image
 * tinted from AppThemeColors.scheme and a p0.L2_2.a surface filled by
 * PanelSingletons.surfaceContent. A defaulted dismiss handler sets visibleState.c to false.
 * labeledSliderRow builds a row from a 60f image, a 16f spacer and weighted text, and re-registers
 * itself through SliderRowLambda.
 */
package app.capture2

import L0.U_2
import L0.x_2
import Z.X_2
import a0.T_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import app.ui2.AppThemeColors
import strings.AppStrings

fun animatedPanel(
    visibleState: X_2<Boolean>,
    onDismiss: (() -> Unit)?,
    composer: t0.k_2,
    changed: Int,
    defaults: Int
) {
    var localOnDismiss = onDismiss
    val composerLocal = composer.p(-976966034)
    // The slots are visibleState at 0x0E and onDismiss at 0x70. When onDismiss is defaulted and
    // its caller slot is empty, it gets 16, because k is not consulted.
    var masked = if (defaults and 1 != 0) changed or 6 else if (changed and 0x0E == 0) (if (composerLocal.H(visibleState)) 4 else 2) or changed else changed
    if (changed and 0x70 == 0) {
        masked = masked or (if (defaults and 2 == 0 && composerLocal.k(localOnDismiss)) 32 else 16)
    }
    // Skip the body when nothing changed and the composer allows skipping
    if ((masked and 0x5B) != 0x12 || !composerLocal.s()) {
        composerLocal.q0()
        // This branch is taken when changed bit 0 is clear or c0() returns true. Only here does a
        // defaulted handler become the lambda that sets visibleState.c to false.
        if (!(changed and 1 != 0) || composerLocal.c0()) {
            if (defaults and 2 != 0) {
                masked = masked and 0x70.inv()
                localOnDismiss = { visibleState.c.setValue(false) }
            }
        } else {
            // On this path localOnDismiss keeps the argument. On a re-entry, that argument is the
            // handler captured earlier in dismissCapture.
            composerLocal.w()
            if (defaults and 2 != 0) {
                masked = masked and 0x70.inv()
            }
        }
        composerLocal.V()
        // The content lambda captures finalDismiss, a fixed copy of the handler as resolved above.
        val finalDismiss = localOnDismiss
        // Only visibleState's slot (masked and 0x0E) is merged into 0x30D80 for this call, so the
        // onDismiss bits never reach it.
        androidx.compose.animation.a_2.b(
            visibleState,
            null,
            Y.D_2.b(null, 3),
            Y.D_2.c(null, 3),
            null,
            B0.b_2.b(composerLocal, -110323050, { _: Y.u_2, innerComposer: t0.k_2, _: Int ->
                val defaultModifier = Modifier
                val surfaceElement = androidx.compose.foundation.c_2.b(
                    androidx.compose.foundation.layout.g_2.c,
                    x_2.c(0x8F000000L),
                    U_2.a
                )
                innerComposer.e(-598167289)
                // The d0.n_2 is created only while f() returns t0.k_2.a_2.a and is stored with B.
                // It is then cast to d0.m_2 and passed alongside finalDismiss.
                var stateRef = innerComposer.f()
                if (stateRef === t0.k_2.a_2.a) {
                    stateRef = d0.n_2()
                    innerComposer.B(stateRef)
                }
                innerComposer.F()
                val clickableModifier = androidx.compose.foundation.e_2.b(
                    surfaceElement,
                    stateRef as d0.m_2,
                    null,
                    false,
                    null,
                    finalDismiss,
                    28
                )
                innerComposer.e(733328855)
                val boxPolicy = e0.h_2.c(F0.b_2.a_2.a, false, innerComposer)
                innerComposer.e(-1323940314)
                val compositionCtx = innerComposer.C()
                val densityProvider = innerComposer.z()
                val nodeFactory = a1.e_2.a_2.b_4
                val mod = Y0.w_2.a(clickableModifier)
                // The inner composer uses t(), l(), C() and z() where the outer one reads a, O, P
                // and P(). Any t() value that is not a t0.e_2 still throws.
                if (innerComposer.t() !is t0.e_2) {
                    Q6.a_2.g()
                    throw NullPointerException()
                }
                innerComposer.r()
                if (innerComposer.l()) {
                    innerComposer.u(nodeFactory)
                } else {
                    innerComposer.A()
                }
                t0.u1_2.b(innerComposer, boxPolicy, a1.e_2.a_2.f_4)
                t0.u1_2.b(innerComposer, densityProvider, a1.e_2.a_2.e_4)
                if (innerComposer.l() || innerComposer.f() != compositionCtx) {
                    e0.s0_2.a(compositionCtx, innerComposer, compositionCtx, a1.e_2.a_2.i)
                }
                f.d_2.b(0, mod, t0.V0_2(innerComposer), innerComposer, 2058660585)
                val innerModifier = e0.J0_2.b(defaultModifier)
                val horizontalAlignment = F0.b_2.a_2.n
                innerComposer.e(-483455358)
                val columnPolicy = e0.o_2.a(e0.d_2.c, horizontalAlignment, innerComposer)
                innerComposer.e(-1323940314)
                val compositionCtx2 = innerComposer.C()
                val densityProvider2 = innerComposer.z()
                val columnMod = Y0.w_2.a(innerModifier)
                if (innerComposer.t() !is t0.e_2) {
                    Q6.a_2.g()
                    throw NullPointerException()
                }
                innerComposer.r()
                if (innerComposer.l()) {
                    innerComposer.u(nodeFactory)
                } else {
                    innerComposer.A()
                }
                t0.u1_2.b(innerComposer, columnPolicy, a1.e_2.a_2.f_4)
                t0.u1_2.b(innerComposer, densityProvider2, a1.e_2.a_2.e_4)
                if (innerComposer.l() || innerComposer.f() != compositionCtx2) {
                    e0.s0_2.a(compositionCtx2, innerComposer, compositionCtx2, a1.e_2.a_2.i)
                }
                f.d_2.b(0, columnMod, t0.V0_2(innerComposer), innerComposer, 2058660585)
                val spacerSize = 64f
                e0.u0_2.a(androidx.compose.foundation.layout.g_2.c(defaultModifier, spacerSize), innerComposer)
                val filledModifier = androidx.compose.foundation.layout.e_2.c(defaultModifier, 0f, 1, 1)
                val painterRes = f1.b_2.a(0x7F0700C6, innerComposer)
                val color = AppThemeColors.scheme.f()
                // The tint is built from AppThemeColors.scheme.f() passed twice with 5, once
                // directly to L0.n_2 and once through L0.o_2.a.a.
                T_2.a(painterRes, null, filledModifier, null, null, 0f, L0.n_2(color, 5, L0.o_2.a.a(color, 5)), innerComposer, 440, 56)
                val cardSize = 16f
                val cardModifier = androidx.compose.foundation.layout.f_2.h(defaultModifier, cardSize, 0f, 2)
                val shapeRadius = l0.g_2.a(20)
                // The surface color reads the same scheme.f() getter as the image tint, so the two
                // follow the same theme value.
                val surfaceColor = AppThemeColors.scheme.f()
                p0.L2_2.a(cardModifier, shapeRadius, surfaceColor, 0L, null, 0f, PanelSingletons.surfaceContent, innerComposer, 1572870, 56)
                innerComposer.F()
                innerComposer.G()
                innerComposer.F()
                innerComposer.F()
                innerComposer.F()
                innerComposer.G()
                innerComposer.F()
                innerComposer.F()
            }),
            composerLocal,
            0x30D80 or (masked and 0x0E),
            18
        )
    } else {
        composerLocal.w()
    }
    // Re-run with the same arguments when this scope is recomposed
    val endScope = composerLocal.Y()
    if (endScope != null) {
        val dismissCapture = localOnDismiss
        endScope.d = { comp: t0.k_2, _: Int ->
            animatedPanel(visibleState, dismissCapture, comp, oe.b_2.c(changed or 1), defaults)
            Unit
        }
    }
}

/**
 * sliderIcon reaches AppStrings.resolve for the text, and labelIcon reaches f1.b_2.a for the
 * image. There is no defaults argument, so both slots come from h().
 */
fun labeledSliderRow(sliderIcon: Int, labelIcon: Int, changed: Int, composer: t0.k_2) {
    val composerLocal = composer.p(-1986083932)
    // With both checks returning false, masked is 2 | 16 = 0x12. That passes the 0x5B test, and
    // the body is skipped if s() returns true.
    val masked = changed or (if (changed and 0x0E == 0) (if (composerLocal.h(sliderIcon)) 4 else 2) else 0) or (if (changed and 0x70 == 0) (if (composerLocal.h(labelIcon)) 32 else 16) else 0)
    if ((masked and 0x5B) != 0x12 || !composerLocal.s()) {
        val fillModifier: FillElement = androidx.compose.foundation.layout.g_2.a
        val centerVerticalAlignment = F0.b_2.a_2.k
        composerLocal.e(693286680)
        val rowPolicy = e0.n0_2.a(e0.d_2.a, centerVerticalAlignment, composerLocal)
        composerLocal.e(-1323940314)
        val compositionCtx = composerLocal.P
        val densityProvider = composerLocal.P()
        val nodeFactory = a1.e_2.a_2.b_4
        val mod = Y0.w_2.a(fillModifier)
        if (composerLocal.a !is t0.e_2) {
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
        t0.u1_2.b(composerLocal, densityProvider, a1.e_2.a_2.e_4)
        if (composerLocal.O || composerLocal.f() != compositionCtx) {
            Y.b_2.a(compositionCtx, composerLocal, compositionCtx, a1.e_2.a_2.i)
        }
        Y.c_2.b(0, mod, t0.V0_2(composerLocal), composerLocal, 2058660585)
        val iconModifier = androidx.compose.foundation.layout.g_2.h(Modifier, 60f)
        val painterRes = f1.b_2.a(labelIcon, composerLocal)
        T_2.a(painterRes, null, iconModifier, null, null, 0f, null, composerLocal, 440, 0x78)
        val spacerSize = 16f
        e0.u0_2.a(androidx.compose.foundation.layout.g_2.l(Modifier, spacerSize), composerLocal)
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }
        // fill is set to true, so the text takes the row width left after the 60f image and the
        // 16f spacer.
        val textModifier = LayoutWeightElement(kotlin.ranges.f_2.c(1f, Float.MAX_VALUE), true)
        // masked and 0x0E hands sliderIcon's slot on to AppStrings.resolve. The flags 0xD80, 6 and
        // 0x3FBF0 belong to p0.k3_2.c.
        p0.k3_2.c(AppStrings.resolve(sliderIcon, null, composerLocal, masked and 0x0E, 2), textModifier, x_2.c(0xFF232126L), D6.g_2.f(16), null, null, null, 0L, null, null, D6.g_2.f(22), 0, false, 0, 0, null, null, null, composerLocal, 0xD80, 6, 0x3FBF0)
        N.p_2.c(composerLocal, false, true, false, false)
    } else {
        composerLocal.w()
    }
    val endScope = composerLocal.Y()
    if (endScope != null) {
        // The raw changed value is stored here, and SliderRowLambda adds bit 0 when it re-invokes
        // the function.
        endScope.d = SliderRowLambda(sliderIcon, labelIcon, changed)
    }
}
