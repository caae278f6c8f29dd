/*
 * Halves the value it gets, e.g. 400 becomes 200.
 */
package ui.banner.floating

import androidx.compose.runtime.Immutable

@Immutable
internal object HalfScaleFunction : (Float) -> Float {
    override fun invoke(fraction: Float): Float = fraction * 0.5f
}
