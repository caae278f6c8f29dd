/*
 * Wraps a fixed float as a function that always returns it.
 */
package ui.banner.floating

import androidx.compose.runtime.Immutable

@Immutable
internal class ConstantFloatSupplier(val value: Float) : () -> Float {
    override fun invoke(): Float = value
}
