/*
 * Computes a float on each call from a CollectionStateHolder's current value, settled drag value
 * and offset, and can be passed wherever a () -> Float is expected.
 */
package app.ui

import app.ui.sheet.AnchoredDragState
import app.ui.sheet.CollectionStateHolder
import app.ui.sheet.SheetValue

class SheetAlphaFunction(
    private val state: CollectionStateHolder
) : () -> Float {
    // Turns the drag offset into a 0..1 fraction, based on the current and settled sheet values.
    override fun invoke(): Float {
        // For example, an offset of 0.3 gives 0.3 when current is HalfExpanded and settled is
        // Expanded, and 1 - 0.3 = 0.7 when current is Expanded and settled is anything else; any
        // other pair gives 0.
        return when {
            state.currentValue() == SheetValue.HalfExpanded && state.anchoredDragState.settledValue() == SheetValue.Expanded ->
                state.anchoredDragState.offset.value

            state.currentValue() == SheetValue.Expanded && state.anchoredDragState.settledValue() != SheetValue.Expanded ->
                1 - state.anchoredDragState.offset.value

            state.currentValue() == SheetValue.Expanded && state.anchoredDragState.settledValue() == SheetValue.Expanded ->
                1f

            else -> 0f
        }
    }
}
