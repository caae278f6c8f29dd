/*
 * Holds two composable lambdas that are created once, so ActionContent hands the same instances to
 * ExtendedFloatingActionButton on every composition. lambda1 loads the ic_feedback_v1 drawable and
 * passes it to Y0_2.a. lambda2 loads the send_feedback string and passes it to k3_2.b with a size
 * from D6.g_2.f(14).
 */
package ui.actionbutton

import androidx.compose.runtime.Composer
import p0.Y0_2
import p0.k3_2

internal object ComposableSingletons {
    val lambda1 =
        B0.a_2(
            -224296915,
            { icon: Composer, changed: Int ->
                if (changed and 11 != 2 || !icon.skipping) {
                    Y0_2.a(
                        f1.b_2.a(R.drawable.ic_feedback_v1, icon),
                        null,
                        null,
                        0L,
                        icon,
                        56,
                        12,
                    )
                } else {
                    icon.skipToGroupEnd()
                }
            },
            false,
        )

    val lambda2 =
        B0.a_2(
            1968216878,
            { icon: Composer, changed: Int ->
                if (changed and 11 != 2 || !icon.skipping) {
                    k3_2.b(
                        f1.d_2.a(R.string.send_feedback, icon),
                        null,
                        0L,
                        D6.g_2.f(14),
                        null,
                        null,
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
                        icon,
                        3072,
                        0,
                        131062,
                    )
                } else {
                    icon.skipToGroupEnd()
                }
            },
            false,
        )
}
