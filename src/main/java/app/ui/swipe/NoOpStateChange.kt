package app.ui.swipe

import p0.k0_2

object NoOpStateChange : (k0_2) -> Unit {
    override fun invoke(value: k0_2) {}
}
