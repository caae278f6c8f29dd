/*
 * Builds an extended floating action button. It resolves each argument that the defaults bitmask
 * marks, records change flags for each argument in dirty and dirty1, and hands the result to
 * U0_2.b along with a row. The row holds the icon and, when text is non-null, two animated parts
 * that share one remembered X_2<Boolean> state, which starts from initiallyExpanded and is set
 * from expanded on each run of the row. At the end, a restart lambda stored on the scope re-runs
 * the function with the values it resolved.
 */
package app.fab

import G.f_2
import L0.Z_2
import Y0.H_2
import Y0.w_2
import Z.X_2
import androidx.compose.ui.e_2
import d0.m_2
import e0.d_2
import e0.n0_2
import e0.p0_2
import e0.s0_2
import p0.P_2
import p0.Q_2
import p0.R0_2
import p0.S0_2
import p0.U0_2
import p0.k2_2
import p0.l2_2
import t0.E0_2
import t0.V0_2
import t0.k_2
import t0.l_2
import t0.u1_2
import t0.w0_2

/**
 * Floating action button that always shows [icon] and, when [text] is given, animates the label
 * in and out beside it following [expanded]. [initiallyExpanded] is the label's starting state.
 *
 * Set bits of [defaults] mark parameters that take their default value; [changed] and [changed1]
 * carry the caller's change flags.
 */
fun ExtendedFloatingActionButton(
    onClick: () -> Unit,
    modifier: e_2?,
    interactionSource: m_2?,
    shape: Z_2?,
    containerColor: Long,
    contentColor: Long,
    elevation: S0_2?,
    icon: (k_2, Int) -> Unit,
    text: ((k_2, Int) -> Unit)?,
    expanded: Boolean,
    initiallyExpanded: Boolean,
    composer: k_2,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // Each argument owns a 3-bit field of dirty: onClick uses 0xe, modifier 0x70, and so on up to
    // expanded at 0x70000000; initiallyExpanded uses the 0xe field of dirty1.
    var dirty = changed
    val restartComposer: l_2 = composer.p(-1985923989)
    // A defaulted onClick sets its field to 6. Otherwise, when the caller left the field at zero,
    // restartComposer.k(onClick) picks 4 or 2; for example, changed 0 with k true gives dirty 4.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.k(onClick)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.H(modifier)) 32 else 16)
    }
    val interactionSourceDefault = defaults and 4
    var currentInteractionSource: m_2? = interactionSource
    if (interactionSourceDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.H(interactionSource)) 256 else 128)
    }
    var currentShape: Z_2? = shape
    // For shape, both colors and elevation, a defaulted argument always takes the lower value
    // (1024 for shape) because && skips the H or i call; these fields are cleared later once the
    // default is applied.
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if ((defaults and 8) == 0 && restartComposer.H(shape)) 2048 else 1024)
    }
    var currentContainerColor = containerColor
    if ((changed and 0xe000) == 0) {
        dirty = dirty or (if ((defaults and 0x10) == 0 && restartComposer.i(containerColor)) 16384 else 8192)
    }
    var currentContentColor = contentColor
    if ((changed and 0x70000) == 0) {
        dirty = dirty or (if ((defaults and 0x20) == 0 && restartComposer.i(contentColor)) 131072 else 65536)
    }
    var currentElevation: S0_2? = elevation
    if ((changed and 0x380000) == 0) {
        dirty = dirty or (if ((defaults and 0x40) == 0 && restartComposer.H(elevation)) 1048576 else 524288)
    }
    if ((defaults and 0x80) != 0) {
        dirty = dirty or 0xc00000
    } else if ((0x1c00000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.k(icon)) 8388608 else 4194304)
    }
    if ((defaults and 0x100) != 0) {
        dirty = dirty or 100663296
    } else if ((0xe000000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.k(text)) 67108864 else 33554432)
    }
    if ((defaults and 0x200) != 0) {
        dirty = dirty or 805306368
    } else if ((0x70000000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.c(expanded)) 536870912 else 268435456)
    }
    // dirty1 follows the same rule for initiallyExpanded, giving 6, 4, 2 or the caller's value.
    val initiallyExpandedDefault = defaults and 0x400
    val dirty1 =
        if (initiallyExpandedDefault != 0) {
            changed1 or 6
        } else if ((changed1 and 0xe) == 0) {
            changed1 or (if (restartComposer.c(initiallyExpanded)) 4 else 2)
        } else {
            changed1
        }
    var currentInitiallyExpanded = initiallyExpanded
    val currentModifier: e_2?
    if ((dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0xb) == 2 && restartComposer.s()) {
        restartComposer.w()
        currentModifier = modifier
    } else {
        restartComposer.q0()
        // With the lowest bit of changed set and c0() false, no default is recomputed, yet the
        // fields of a defaulted shape, colors and elevation are still cleared, so they reach
        // U0_2.b as zero.
        if ((changed and 1) != 0 && !restartComposer.c0()) {
            restartComposer.w()
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty and 0x380000.inv()
            }
            currentModifier = modifier
        } else {
            // This branch resolves every defaulted argument and clears its dirty field.
            currentModifier = if (modifierDefault != 0) e_2.a_2.b else modifier
            if (interactionSourceDefault != 0) {
                restartComposer.e(-1474654017)
                // A new interaction source from f_2.b is created only when f() returns the
                // sentinel k_2.a_2.a; either result is cast to m_2.
                val remembered = restartComposer.f()
                currentInteractionSource =
                    (if (remembered === k_2.a_2.a) f_2.b(restartComposer) else remembered) as m_2
                restartComposer.U(false)
            }
            if ((defaults and 8) != 0) {
                // Theme shape with all corners at 50 percent
                val shapes: l0.a_2 = (restartComposer.x(l2_2.a_5) as k2_2).a
                val halfCorner = l0.e_2(50f)
                currentShape = shapes.b(halfCorner, halfCorner, halfCorner, halfCorner)
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                currentContainerColor = (restartComposer.x(Q_2.a_5) as P_2).e()
                dirty = dirty and 0xe000.inv()
            }
            if ((defaults and 0x20) != 0) {
                // The content color is derived from currentContainerColor, so the container color
                // must be resolved first; a color passed by the caller also feeds this call.
                currentContentColor = Q_2.b(currentContainerColor, restartComposer)
                dirty = dirty and 0x70000.inv()
            }
            if ((defaults and 0x40) != 0) {
                currentElevation = R0_2.a(restartComposer)
                dirty = dirty and 0x380000.inv()
            }
            if (initiallyExpandedDefault != 0) {
                // A defaulted initiallyExpanded becomes true, so the shared state starts at true.
                currentInitiallyExpanded = true
            }
        }
        restartComposer.V()
        val initiallyVisible = currentInitiallyExpanded
        val rowContent: (k_2, Int) -> Unit = { rowComposer: k_2, rowChanged: Int ->
            if ((rowChanged and 0xb) == 2 && rowComposer.s()) {
                rowComposer.w()
            } else {
                val rowModifier = e_2.a_2.b
                val verticalAlignment = F0.b_2.a_2.k
                // Row layout node
                rowComposer.e(693286680)
                val measurePolicy: H_2 = n0_2.a(d_2.a, verticalAlignment, rowComposer)
                rowComposer.e(-1323940314)
                val compositeKeyHash = rowComposer.C()
                val localMap: w0_2 = rowComposer.z()
                val nodeFactory = a1.e_2.a_2.b_4
                val skippableContent: B0.a_2 = w_2.a(rowModifier)
                if (rowComposer.t() !is t0.e_2) {
                    Q6.a_2.g()
                }
                rowComposer.r()
                if (rowComposer.l()) {
                    rowComposer.u(nodeFactory)
                } else {
                    rowComposer.A()
                }
                u1_2.b(rowComposer, measurePolicy, a1.e_2.a_2.f_4)
                u1_2.b(rowComposer, localMap, a1.e_2.a_2.e_4)
                val setCompositeKeyHash = a1.e_2.a_2.i
                if (rowComposer.l() || rowComposer.f() != compositeKeyHash) {
                    s0_2.a(compositeKeyHash, rowComposer, compositeKeyHash, setCompositeKeyHash)
                }
                f.d_2.b(0, skippableContent, V0_2(rowComposer), rowComposer, 2058660585)
                val rowScope = p0_2.a
                // Remembered visibility state shared by both animated parts
                rowComposer.e(-1267155982)
                // The state is created and stored with B only when f() returns the sentinel, so
                // initiallyVisible counts on the first run alone; later changes to
                // initiallyExpanded do not reset it.
                var rememberedState = rowComposer.f()
                if (rememberedState === k_2.a_2.a) {
                    rememberedState = X_2(initiallyVisible)
                    rowComposer.B(rememberedState)
                }
                @Suppress("UNCHECKED_CAST")
                val visibleState = rememberedState as X_2<Boolean>
                rowComposer.F()
                rowComposer.e(-1267155917)
                val label = text
                // When text is null, neither animated part is emitted and only the icon remains,
                // while the keyed calls around each branch still run.
                if (label != null) {
                    // FabContents.animatedContent is placed before the icon and the label, wrapped
                    // in AnimatedIconContent, after it; both read visibleState.
                    androidx.compose.animation.a_2.c(
                        rowScope, visibleState, null, null, null, null, FabContents.animatedContent,
                        rowComposer, 1572870, 30,
                    )
                }
                rowComposer.F()
                icon.invoke(rowComposer, 0)
                rowComposer.e(488381915)
                if (label != null) {
                    androidx.compose.animation.a_2.c(
                        rowScope, visibleState, null, null, null, null,
                        B0.b_2.b(rowComposer, -1572750373, AnimatedIconContent(label)), rowComposer, 1572870, 30,
                    )
                }
                rowComposer.F()
                // The state is set on every run after both parts are emitted; for example,
                // expanded false with initiallyExpanded true starts at true and is then set to
                // false.
                visibleState.c.setValue(expanded)
                rowComposer.F()
                rowComposer.G()
                rowComposer.F()
                rowComposer.F()
            }
        }
        // Only the fields from onClick through elevation are forwarded, plus a fixed 0xc00000 for
        // the row lambda; the flags for icon, text and expanded stay here because only rowContent
        // uses them.
        U0_2.b(
            onClick, currentModifier, currentInteractionSource, currentShape, currentContainerColor,
            currentContentColor, currentElevation, B0.b_2.b(restartComposer, -20373463, rowContent), restartComposer,
            (dirty and 0xe) or 0xc00000 or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or
                (0xe000 and dirty) or (dirty and 0x70000) or (dirty and 0x380000),
            0,
        )
    }
    // Recompose with the resolved arguments
    val scope: E0_2? = restartComposer.Y()
    // The restart passes changed with its lowest bit set, through oe.b_2.c, together with the same
    // defaults, so the rerun takes the branch that skips recomputing defaults unless c0() is true.
    if (scope != null) {
        val finalModifier = currentModifier
        val finalInteractionSource = currentInteractionSource
        val finalShape = currentShape
        val finalContainerColor = currentContainerColor
        val finalContentColor = currentContentColor
        val finalElevation = currentElevation
        val finalInitiallyExpanded = currentInitiallyExpanded
        scope.d = { updateComposer: k_2, _: Int ->
            val updatedChanged = oe.b_2.c(changed or 1)
            val updatedChanged1 = oe.b_2.c(changed1)
            ExtendedFloatingActionButton(
                onClick, finalModifier, finalInteractionSource, finalShape, finalContainerColor, finalContentColor,
                finalElevation, icon, text, expanded, finalInitiallyExpanded, updateComposer, updatedChanged,
                updatedChanged1, defaults,
            )
        }
    }
}
