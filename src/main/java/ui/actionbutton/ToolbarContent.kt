/*
 * Composable lambda for the top toolbar. It emits one layout node, using the measure policy from
 * n0_2.a, that holds a weighted title and two icon buttons separated by a spacer from u0_2.a. The
 * first button sends BelriLiaBtnClicked through EditLambda, and the second sends
 * AccountSettingsBtnClicked through DeleteLambda. Each click lambda is remembered in its own
 * replaceable group until onAction changes. All four padding values use toolbarPadding, and the
 * second one also adds a value read through insetsHolder.
 */
package ui.actionbutton

import Y0.w_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.galvetia.MyMushroomsTabAction
import app.ui2.AppThemeColors
import e0.D0_2
import e0.E0_2
import e0.n0_2
import e0.s0_2
import e0.u0_2
import g1.x_2
import n1.q_2
import p0.k3_2
import t0.V0_2
import t0.u1_2

class ToolbarContent(
    private val modifier: Modifier,
    private val onAction: (MyMushroomsTabAction) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        integer: Int,
    ) {
        val composer2: Composer = composer
        // Composes unless the flags under mask 11 equal 2 and the composer is skipping; in that
        // case the whole group is skipped.
        if ((integer and 11) != 2 || !composer2.skipping) {
            composer2.startReplaceableGroup(-675090670)
            val insetsHolder = D0_2.a_2.c(composer2)
            composer2.endReplaceableGroup()

            // The caller's modifier is joined with g_2.a first, and the padding is then applied
            // around both.
            val paddedModifier =
                androidx.compose.foundation.layout.f_2.i(
                    modifier.then(androidx.compose.foundation.layout.g_2.a),
                    toolbarPadding,
                    E0_2.b(insetsHolder.f, composer2).d() + toolbarPadding,
                    toolbarPadding,
                    toolbarPadding,
                )

            val d = F0.b_2.a_2.k
            composer2.startReplaceableGroup(693286680)
            val measurePolicy = n0_2.a(e0.d_2.a, d, composer2)
            composer2.startReplaceableGroup(-1323940314)
            val composerCurrentCompositeKeyHash0 = composer2.compoundKeyHash
            val localMap = composer2.currentCompositionLocalMap
            val factory = a1.e_2.a_2.b_4
            val modifier1 = w_2.a(paddedModifier)

            // Emits the row node that holds the title and the two buttons
            if (composer2.applier !is Applier<*>) {
                Q6.a_2.g()
            }
            // A node is created only on first insertion. On later compositions useNode reuses the
            // existing node, and the setters below update it.
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(factory)
            } else {
                composer2.useNode()
            }
            u1_2.b(composer2, measurePolicy, a1.e_2.a_2.f_4)
            u1_2.b(composer2, localMap, a1.e_2.a_2.e_4)
            val number = composerCurrentCompositeKeyHash0
            // The compound key hash is written only when inserting or when it differs from the
            // remembered value.
            if (composer2.inserting || composer2.rememberedValue() != number) {
                s0_2.a(number, composer2, number, a1.e_2.a_2.i)
            }
            f.d_2.b(0, modifier1, V0_2(composer2), composer2, 2058660585)

            val weight: Float = 1.0f
            // weight is the constant 1.0, so this check always passes, and coerceAtMost leaves it
            // unchanged.
            require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
            // Only the title gets a LayoutWeightElement (fill true); the buttons and spacer carry
            // no weight.
            k3_2.b(
                f1.d_2.a(R.string.galvetia, composer2),
                LayoutWeightElement(weight.coerceAtMost(Float.MAX_VALUE), true),
                AppThemeColors.titleColor,
                D6.g_2.f(22),
                null,
                q_2.i,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer2,
                199680,
                0,
                131024,
            )

            val firstPainter = f1.b_2.a(R.drawable.ic_user_cog, composer2)
            // Group keys 377664633 and 377664899 keep the two remembered click lambdas in separate
            // slots. Each lambda is rebuilt only when changed(onAction) is true or its slot is
            // still empty.
            composer2.startReplaceableGroup(377664633)
            val onActionChanged = composer2.changed(onAction)
            var firstClick = composer2.rememberedValue()
            if (onActionChanged || firstClick === Composer.Empty) {
                firstClick = EditLambda(onAction)
                composer2.updateRememberedValue(firstClick)
            }
            composer2.endReplaceableGroup()
            // The cast holds because the only value stored in this slot is an EditLambda.
            IconButton(null, firstPainter, firstClick as () -> Unit, composer2, 64, 1)

            u0_2.a(
                androidx.compose.foundation.layout.g_2.l(Modifier, 12f),
                composer2,
            )

            val secondPainter = f1.b_2.a(R.drawable.ic_settings_settings_items, composer2)
            composer2.startReplaceableGroup(377664899)
            val onActionChanged2 = composer2.changed(onAction)
            var secondClick = composer2.rememberedValue()
            if (onActionChanged2 || secondClick === Composer.Empty) {
                secondClick = DeleteLambda(onAction)
                composer2.updateRememberedValue(secondClick)
            }
            composer2.endReplaceableGroup()
            IconButton(null, secondPainter, secondClick as () -> Unit, composer2, 64, 1)

            x_2.c(composer2)
            return
        }
        composer2.skipToGroupEnd()
    }
}
