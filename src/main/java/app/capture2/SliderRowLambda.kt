/*
 * Holds labeledSliderRow's arguments and calls it again with changedVal plus bit 0, passed through
 * oe.b_2.c; the flags argument is ignored.
 */
package app.capture2

import kotlin.Unit

class SliderRowLambda(@JvmField val sliderRowIcon: Int, @JvmField val sliderRowLabelIcon: Int, @JvmField val changedVal: Int) : Function2<t0.k_2, Int, Unit> {
    override fun invoke(composerArg: t0.k_2, flags: Int) {
        val inc = oe.b_2.c(changedVal or 1)
        labeledSliderRow(sliderRowIcon, sliderRowLabelIcon, inc, composerArg)
    }
}
