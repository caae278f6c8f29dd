/*
 * Scales by 10^decimals, rounds, scales back: 1.23456f with 2 gives 1.23.
 */
package app.crop

import kotlin.math.pow
import kotlin.math.roundToLong

fun Float.roundToDecimals(decimals: Int): Float {
    val factor = 10.0.pow(decimals)
    return ((this * factor).roundToLong() / factor).toFloat()
}
