package app.ui

import B0.a_2
import t0.k_2

object SelectUiComposables {

    /**
     * JvmField exposes content as a static field, so Java callers read it without a getter.
     */
    @JvmField
    val content: a_2 =
        a_2(
            -1235334992,
            {
                    composer: k_2, lastChanged: Int ->
                // Nothing to draw; skip the group when it may be skipped
                if ((lastChanged and 11) != 2 || !composer.s()) {
                } else {
                    composer.w()
                }
            },
            false,
        )
}
