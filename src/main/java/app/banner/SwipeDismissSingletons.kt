/*
 * Caches two composable lambdas, each built once by B0.a_2 with a fixed key. backgroundLambda has
 * a three-parameter body that calls ItemDivider. contentLambda builds a box node holding a column
 * node with a T_2.a call and a k3_2.b text. Both nodes are set up by hand through the Composer, so
 * every group, node and key-hash step must run in the order shown and be closed in reverse at the
 * end. The column reuses the box's node factory and setters rather than fetching them again.
 */
package app.banner

import a0.T_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import e0.o0_2
import e0.s0_2
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import p0.k3_2
import t0.V0_2
import t0.u1_2

object SwipeDismissSingletons {
    @JvmField
    val backgroundLambda = B0.a_2(
        -69503995,
        SwipeBackgroundLambda,
        false
    )

    @JvmField
    val contentLambda = B0.a_2(
        2092685628,
        SwipeContentLambda,
        false
    )

    object SwipeBackgroundLambda : Lambda<Unit>(3), Function3<o0_2, Composer, Int, Unit> {
        override fun invoke(row: o0_2, composer: Composer, changed: Int) {
            // row is never read; the body skips when changed masked with 0x51 is 16, for example
            // 0x10.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                ItemDivider(
                    null,
                    composer,
                    0,
                    1
                )
            }
        }
    }

    object SwipeContentLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // Skips when changed masked with 0xb is 2; changed 3 has bit 0 set and rebuilds both
            // nodes.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // modifier is the empty Modifier; only the column's chain starts from it, while
                // the box starts from g_2.c.
                val modifier = Modifier
                val boxModifier = f_2.f(
                    g_2.c,
                    24
                )
                // Inlined Box layout
                composer.startReplaceableGroup(733328855)
                // boxPolicy is computed before the node opens and is written into it below through
                // u1_2.b with setPolicy.
                val boxPolicy = e0.h_2.c(
                    F0.b_2.a_2.a,
                    false,
                    composer
                )
                composer.startReplaceableGroup(-1323940314)
                // The hash and locals are read at the box's depth; the column repeats these reads
                // one level deeper, where the hash can differ.
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val nodeFactory = a1.e_2.a_2.b_4
                val boxContent = Y0.w_2.a(boxModifier)
                if (composer.applier !is Applier<*>) Q6.a_2.g()
                composer.startReusableNode()
                // nodeFactory runs only while inserting; later compositions call useNode to reuse
                // the node created then.
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                val setPolicy = a1.e_2.a_2.f_4
                u1_2.b(
                    composer,
                    boxPolicy,
                    setPolicy
                )
                val setLocals = a1.e_2.a_2.e_4
                u1_2.b(
                    composer,
                    boxLocals,
                    setLocals
                )
                val setKeyHash = a1.e_2.a_2.i
                // s0_2.a runs only on insertion or when the remembered value no longer equals
                // boxKeyHash.
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    s0_2.a(
                        boxKeyHash,
                        composer,
                        boxKeyHash,
                        setKeyHash
                    )
                }
                f.d_2.b(
                    0,
                    boxContent,
                    V0_2(composer),
                    composer,
                    2058660585
                )
                // The column's chain is built from the plain modifier through c_2.a.h, independent
                // of boxModifier.
                val columnModifier = c_2.a.h(
                    modifier,
                    F0.b_2.a_2.f
                )
                val horizontalAlignment = F0.b_2.a_2.n
                // Inlined Column layout
                composer.startReplaceableGroup(-483455358)
                // Only the policy is new for the column, built from e0.d_2.c and
                // horizontalAlignment; nodeFactory, setPolicy, setLocals and setKeyHash are the
                // box's values.
                val columnPolicy = e0.o_2.a(
                    e0.d_2.c,
                    horizontalAlignment,
                    composer
                )
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnContent = Y0.w_2.a(columnModifier)
                if (composer.applier !is Applier<*>) Q6.a_2.g()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                u1_2.b(
                    composer,
                    columnPolicy,
                    setPolicy
                )
                u1_2.b(
                    composer,
                    columnLocals,
                    setLocals
                )
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    s0_2.a(
                        columnKeyHash,
                        composer,
                        columnKeyHash,
                        setKeyHash
                    )
                }
                f.d_2.b(
                    0,
                    columnContent,
                    V0_2(composer),
                    composer,
                    2058660585
                )
                // Children enter the column in call order, so T_2.a's output comes before the
                // text.
                T_2.a(
                    f1.b_2.a(
                        2131165390,
                        composer
                    ),
                    null,
                    null,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    0x7c
                )
                val text = f1.d_2.a(
                    2131689593,
                    composer
                )
                val textSize = D6.g_2.f(14)
                val fontWeight = n1.q_2.f
                k3_2.b(
                    text,
                    null,
                    L0.v_2.c,
                    textSize,
                    null,
                    fontWeight,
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
                    composer,
                    200064,
                    0,
                    0x1ffd2
                )
                // Closes run innermost first: the column's groups and node, then the box's. Each
                // endNode pairs with the startReusableNode at its depth, and dropping or
                // reordering any close leaves the groups unbalanced.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
    }
}
