/*
 * Groups unrelated stateless helpers. They score runs in a cell matrix, compare values null-safely
 * for CollectionUtils.removeEntry, and align the end of a stepped progression. They also test
 * whether a type needs name mangling, build a Compose shadow modifier, shift a packed text range
 * after a deletion and look up a value in parallel arrays. create() returns a
 * ConcurrentSkipListMap.
 */
package app.support

import androidx.compose.ui.Modifier

import bounds.TypeBounds

import builtins.BuiltinNames

import descriptors.ClassDeclaration
import descriptors.TypeParameter

import draw.ShadowLayerBlock

import inspect.Inspection

import java.util.concurrent.ConcurrentSkipListMap

import lookup.DescriptorNames

import paint.ClipShape
import paint.ColorValues

import qr.CellMatrix

import resolve.InlineClasses

import spans.RangePacking

import text.RangeValues

import types.TypeRef

class GridUtils : CollectionFactory {

    override fun create(): Any = ConcurrentSkipListMap<Any, Any>()

    companion object {

        // Penalty for runs of five or more equal cells along rows or columns.
        @JvmStatic
        fun runPenalty(matrix: CellMatrix, horizontal: Boolean): Int {
            // For horizontal scans, the outer loop covers rows and the inner loop covers width.
            // For vertical scans, the two are swapped, so cells are read as [j][i].
            var inner = matrix.width
            val height = matrix.height
            val outer = if (horizontal) height else inner
            if (!horizontal) {
                inner = height
            }
            var penalty = 0
            for (i in 0 until outer) {
                // The -1 start makes the first cell open a new run.
                var previous: Byte = -1
                var runLength = 0
                for (j in 0 until inner) {
                    val cells = matrix.cells
                    val cell = if (horizontal) cells[i][j] else cells[j][i]
                    if (cell == previous) {
                        runLength++
                    } else {
                        // Each finished run of n ≥ 5 equal cells adds n - 2. A run of 7 adds 5,
                        // and a run of 4 adds nothing.
                        if (runLength >= 5) {
                            runLength -= 2
                            penalty += runLength
                        }
                        runLength = 1
                        previous = cell
                    }
                }
                // A run that reaches the end of the line is scored here, because the inner loop
                // scores a run only when the value changes.
                if (runLength >= 5) {
                    runLength -= 2
                    penalty = runLength + penalty
                }
            }
            return penalty
        }

        @JvmStatic
        fun equal(first: Any?, second: Any?): Boolean {
            // Identity is checked first, so two nulls are equal. Otherwise the result is
            // first.equals(second).
            return first === second || first != null && first.equals(second)
        }

        @JvmStatic
        fun alignToStep(
            lowerBound: Int,
            upperBound: Int,
            step: Int,
        ): Int {
            // For a positive step, the result is the largest value ≤ upperBound that is congruent
            // to lowerBound modulo step. For example, lower 1, upper 10 and step 4 give 9, the
            // last of 1, 5, 9. When lowerBound ≥ upperBound, upperBound is returned.
            var pos = upperBound
            if (step > 0) {
                if (lowerBound < upperBound) {
                    val upperRem = upperBound % step
                    // Kotlin's % keeps the dividend's sign, so negative remainders are shifted
                    // into 0 until step.
                    val upperModulo = if (upperRem < 0) upperRem + step else upperRem
                    val lowerRem = lowerBound % step
                    val lowerModulo = if (lowerRem < 0) lowerRem + step else lowerRem
                    val diff = (upperModulo - lowerModulo) % step
                    pos -= if (diff < 0) diff + step else diff
                }
            } else {
                if (step == 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (lowerBound > upperBound) {
                    // For a negative step, the result mirrors the positive case: the smallest
                    // value ≥ upperBound that is congruent to lowerBound. For example, lower 10,
                    // upper 1 and step -4 give 2, the last of 10, 6, 2.
                    val positiveStep = -step
                    val lowerRem = lowerBound % positiveStep
                    val lowerModulo = if (lowerRem < 0) lowerRem + positiveStep else lowerRem
                    val upperRem = upperBound % positiveStep
                    val upperModulo = if (upperRem < 0) upperRem + positiveStep else upperRem
                    val diff = (lowerModulo - upperModulo) % positiveStep
                    pos += if (diff < 0) diff + positiveStep else diff
                }
            }
            return pos
        }

        @JvmStatic
        fun TypeRef.requiresNameMangling(): Boolean {
            // Returns true for any inline class except the one named MANGLING_EXEMPT. For a type
            // parameter, it recurses into the representative upper bound. Every other type returns
            // false.
            val descriptor = typeConstructor().descriptor()
            if (descriptor != null) {
                if (InlineClasses.isInlineClass(descriptor) &&
                    DescriptorNames.fqName(descriptor as ClassDeclaration) != BuiltinNames.MANGLING_EXEMPT
                ) {
                    return true
                }
            }
            val typeParameter = typeConstructor().descriptor() as? TypeParameter
            return typeParameter != null && TypeBounds.representativeUpperBound(typeParameter).requiresNameMangling()
        }

        // Bits of defaultsMask select the default clip and shadow colors.
        @JvmStatic
        fun shadow(
            modifier: Modifier,
            elevation: Float,
            shape: ClipShape,
            ambientColor: Long,
            spotColor: Long,
            defaultsMask: Int,
        ): Modifier {
            // Clipping is on only when bit 4 is set and the elevation is positive. Bits 8 and 0x10
            // replace the ambient and spot colors with DEFAULT_SHADOW.
            val clip = if ((defaultsMask and 4) != 0) {
                elevation.compareTo(0f) > 0
            } else {
                false
            }
            val ambient = if ((defaultsMask and 8) != 0) ColorValues.DEFAULT_SHADOW else ambientColor
            val spot = if ((defaultsMask and 0x10) != 0) ColorValues.DEFAULT_SHADOW else spotColor
            // With nothing to draw, the same modifier is returned. Otherwise a ShadowLayerBlock
            // with the resolved values is attached and wrapped with Inspection.NO_INFO.
            return if (elevation.compareTo(0f) <= 0 && !clip) {
                modifier
            } else {
                Inspection.wrap(
                    modifier,
                    Inspection.NO_INFO,
                    androidx.compose.ui.graphics.a_2.a(Modifier, ShadowLayerBlock(elevation, shape, clip, ambient, spot)),
                )
            }
        }

        // Moves or shrinks a packed range after the packed deleted range was removed.
        @JvmStatic
        fun adjustRangeAfterDelete(range: Long, deleted: Long): Long {
            var start = RangeValues.start(range)
            var end = RangeValues.end(range)
            // Checks whether the two half-open ranges overlap.
            if (RangeValues.start(deleted) < RangeValues.end(range) && RangeValues.start(range) < RangeValues.end(deleted)) {
                // If the deletion covers the whole range, the range collapses at the deletion
                // start. For example, [3,5) with [2,8) deleted becomes [2,2).
                if (RangeValues.start(deleted) <= RangeValues.start(range) && RangeValues.end(range) <= RangeValues.end(deleted)) {
                    start = RangeValues.start(deleted)
                    end = start
                } else if (RangeValues.start(range) <= RangeValues.start(deleted) && RangeValues.end(deleted) <= RangeValues.end(range)) {
                    // If the deletion lies inside the range, only the end shrinks. For example,
                    // [2,10) with [4,6) deleted becomes [2,8).
                    end -= RangeValues.length(deleted)
                } else {
                    val deletedStart = RangeValues.start(deleted)
                    // On partial overlap, a deletion starting inside the range cuts its tail, so
                    // [2,8) with [5,10) deleted becomes [2,5). Otherwise the deletion covers the
                    // head, so [4,9) with [2,6) deleted becomes [2,5).
                    if (start >= RangeValues.end(deleted) || deletedStart > start) {
                        end = RangeValues.start(deleted)
                    } else {
                        start = RangeValues.start(deleted)
                        end -= RangeValues.length(deleted)
                    }
                }
            } else if (end > RangeValues.start(deleted)) {
                // A range after the deletion shifts left by the deleted length. For example,
                // [6,12) with [2,4) deleted becomes [4,10). A range before the deletion is
                // returned unchanged.
                start -= RangeValues.length(deleted)
                end -= RangeValues.length(deleted)
            }
            return RangePacking.pack(start, end)
        }

        @JvmStatic
        fun mapValue(key: String?, keys: Array<String?>, values: Array<String?>): String? {
            // Only indices present in both arrays are searched, and the first match wins. A null
            // key matches a null entry, and null is returned both when nothing matches and when
            // the matching value is null.
            val min = minOf(keys.size, values.size)
            for (i in 0 until min) {
                val candidate = keys[i]
                if (key == null && candidate == null || key != null && key == candidate) {
                    return values[i]
                }
            }
            return null
        }
    }
}
