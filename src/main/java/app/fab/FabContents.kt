package app.fab

import Y.u_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import e0.u0_2
import p7.n_2
import t0.k_2

/** Content shown in front of the icon while the label is visible: a 16-wide spacer. */
object FabContents {
    /**
     * Built once with a fixed key and shared by every button; its 16 width matches the label's
     * trailing space.
     */
    val animatedContent: B0.a_2 =
        B0.a_2(
            -1695782542,
            object : n_2<u_2, k_2, Int, Unit> {
                override fun e(scope: u_2, composer: k_2, changed: Int) {
                    u0_2.a(g_2.l(e_2.a_2.b, 16f), composer)
                }
            },
            false,
        )
}
