/*
 * Caches one argument-free composable lambda, built once by B0.a_2 from a fixed key and
 * TitleLambda. Its body sets up a column node by hand through the Composer and emits, in order,
 * u0_2.a with g_2.c(modifier, 60), a k3_2.b title text, u0_2.a with 8, a second k3_2.b text and
 * u0_2.a with 24. Every group and node it opens is closed at the end in reverse order.
 */
package app.banner

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.theme.AppColors
import e0.s0_2
import e0.u0_2
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import p0.k3_2
import t0.V0_2
import t0.u1_2

object TitleSingletons {
    @JvmField
    val lambda =
        B0.a_2(-1418638850, TitleLambda, false)

    object TitleLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // changed 2 skips when the composer allows it; 3 sets bit 0 and always runs the body.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val modifier = Modifier
                // columnModifier applies f_2.f with 16 to the plain Modifier; the u0_2.a calls
                // below start from the plain modifier instead.
                val columnModifier = f_2.f(
                    modifier,
                    16
                )
                val horizontalAlignment = F0.b_2.a_2.n
                // Inlined Column layout
                composer.startReplaceableGroup(-483455358)
                // The policy is computed before the node opens and is written into it by the first
                // u1_2.b call.
                val columnPolicy = e0.o_2.a(
                    e0.d_2.c,
                    horizontalAlignment,
                    composer
                )
                composer.startReplaceableGroup(-1323940314)
                // The hash and locals are read before startReusableNode and applied to the node
                // once it is created or reused.
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val nodeFactory = a1.e_2.a_2.b_4
                val columnContent = Y0.w_2.a(columnModifier)
                if (composer.applier !is Applier<*>) Q6.a_2.g()
                composer.startReusableNode()
                // nodeFactory runs only while inserting; later runs reuse the node through
                // useNode.
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                u1_2.b(
                    composer,
                    columnPolicy,
                    a1.e_2.a_2.f_4
                )
                u1_2.b(
                    composer,
                    locals,
                    a1.e_2.a_2.e_4
                )
                val setKeyHash = a1.e_2.a_2.i
                // s0_2.a runs only on insertion or when the remembered value differs from keyHash.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    s0_2.a(
                        keyHash,
                        composer,
                        keyHash,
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
                // Children enter the column in call order, so these three u0_2.a calls and two
                // texts keep their sequence.
                u0_2.a(
                    g_2.c(
                        modifier,
                        60
                    ),
                    composer
                )
                val title = f1.d_2.a(
                    2131689695,
                    composer
                )
                val titleColor = AppColors.titleColor
                val titleSize = D6.g_2.f(20)
                val titleWeight = n1.q_2.i
                val centerAlign = t1.i_2(3)
                k3_2.b(
                    title,
                    null,
                    titleColor,
                    titleSize,
                    null,
                    titleWeight,
                    null,
                    0L,
                    null,
                    centerAlign,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0x30c00,
                    0,
                    130514
                )
                u0_2.a(
                    g_2.c(
                        modifier,
                        8
                    ),
                    composer
                )
                // Unlike the title, this text uses L0.x_2.c(4286543452L) as its color and
                // D6.g_2.f(16) instead of 20, and passes null where the title passes titleWeight.
                k3_2.b(
                    f1.d_2.a(
                        2131689694,
                        composer
                    ),
                    null, L0.x_2.c(4286543452L),
                    D6.g_2.f(16), null,
                    null, null, 0L, null,
                    t1.i_2(3), 0L, 0, false,
                    0, 0, null, null, composer, 0xd80, 0,
                    130546
                )
                u0_2.a(
                    g_2.c(
                        modifier,
                        24
                    ),
                    composer
                )
                // Closes run innermost first; the single endNode pairs with startReusableNode, and
                // dropping or reordering any close unbalances the groups.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
    }
}
