/*
 * Collects layout, text-input and hashing helpers. The alignment-line lookup prefers the cached
 * value in the node's measure result and otherwise re-places the node to read it from the child.
 * packUnit combines a float with a unit type, unitFromDouble and unitFromInt build on it, and
 * hasNoUnit reads that unit back. hashOf runs smearHash over hashCode and feeds
 * CollectionUtils.removeEntry. create() returns a TreeSet, which orders by natural ordering.
 */
package app.support

import alignment.AlignmentKey
import alignment.HorizontalAlignmentKey

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import flow.ValueCollector

import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.TreeSet

import node.PlaceableNode

import widget.HintSource

class LayoutUtils : CollectionFactory {

    override fun create(): Any = TreeSet<Any>()

    companion object {

        @JvmStatic
        fun calculateAlignmentLine(
            l: PlaceableNode,
            alignmentLine: AlignmentKey,
        ): Int {
            // Throws IllegalStateException when the node has no child.
            val parent = l.child() ?: error(
                "Child of $l cannot be null when calculating alignment line",
            )

            val alignmentsMap = l.measureResult().alignmentLines()

            // A cached key mapped to null yields Int.MIN_VALUE.
            return when (alignmentsMap.containsKey(alignmentLine)) {
                true -> {
                    // If cached value exists, get it from the map
                    alignmentsMap[alignmentLine] ?: Int.MIN_VALUE
                }
                false -> {
                    // Get alignment line from the child and add its position
                    val value = parent.alignmentLinePosition(alignmentLine)
                    // Int.MIN_VALUE means the child lacks the line, and it is returned without
                    // re-placement.
                    if (value != Int.MIN_VALUE) {
                        // The two flags are set only while replace() runs, and they are cleared
                        // afterward.
                        parent.placingShallow = true
                        l.placingForAlignment = true
                        l.replace()
                        parent.placingShallow = false
                        l.placingForAlignment = false

                        // Horizontal keys add the low 32 bits of the child's position, and other
                        // keys add the high 32 bits. For example, a value of 10 with a low half of
                        // 5 gives 15.
                        when (alignmentLine) {
                            is HorizontalAlignmentKey ->
                                value + (parent.position() and 0xffffffffL).toInt()

                            else ->
                                value +
                                    (parent.position() shr 32).toInt()
                        }
                    } else {
                        value
                    }
                }
            }
        }

        @JvmStatic
        suspend fun resumeWithCatch(
            collector: ValueCollector,
            action: suspend ValueCollector.(Throwable?) -> Unit,
            cause: Throwable?,
        ) {
            try {
                // If the action throws something other than cause, cause is attached as suppressed
                // before the rethrow. The same instance is skipped because addSuppressed rejects
                // self-suppression. On success, cause is not rethrown.
                action(collector, cause)
            } catch (e: Throwable) {
                if (cause != null && cause !== e) {
                    e.addSuppressed(cause)
                }

                throw e
            }
        }

        @JvmStatic
        fun requireNoNullElements(n: Int, elements: Array<out Any?>) {
            // Only the first n elements are checked. If n exceeds the array size,
            // ArrayIndexOutOfBoundsException is thrown.
            repeat(n) { i ->
                if (elements[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        @JvmStatic
        fun unitFromDouble(value: Double): Long = packUnit(value.toFloat(), 4294967296L)

        @JvmStatic
        fun unitFromInt(value: Int): Long = packUnit(value.toFloat(), 4294967296L)

        // The unit type lives in bits 32..39; zero means no unit.
        @JvmStatic
        fun hasNoUnit(packed: Long): Boolean = (packed and 0xff00000000L) == 0L

        @JvmStatic
        fun applyHintFromParent(view: View, target: EditorInfo, ic: InputConnection?) {
            // Only an empty hint with a live connection is filled. The walk goes up while parents
            // are Views, and the first HintSource found supplies the hint.
            if (ic != null && target.hintText == null) {
                var p = view.parent
                while (p is View) {
                    if (p is HintSource) {
                        target.hintText = p.hint()
                        return
                    }
                    p = p.parent
                }
            }
        }

        // Puts the float bits into the low 32 bits next to the unit type.
        @JvmStatic
        fun packUnit(value: Float, unitType: Long): Long {
            // unitType must have zero low bits. The mask stops a negative float's sign extension
            // from overwriting it.
            return unitType or (value.toBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun smearHash(value: Int): Int {
            // The multiplications wrap on overflow, and the rotation moves high bits down so that
            // the low bits used as bucket indices vary.
            var hash = value * 0xCC9E2D51.toInt()
            hash = hash.rotateLeft(0xF)
            hash *= 0x1B873593
            return hash
        }

        @JvmStatic
        fun hashOf(value: Any?): Int {
            // Null hashes to 0, and smearHash(0) is also 0.
            val vHash = value?.hashCode() ?: 0
            return smearHash(vHash)
        }

        @JvmStatic
        fun toUnmodifiableSet(elements: Array<out Any?>): Set<Any?> {
            // Throws NullPointerException on a null element and IllegalArgumentException on a
            // duplicate. It returns a read-only view over a new HashSet.
            val set = HashSet<Any?>(elements.size)
            for (element in elements) {
                Objects.requireNonNull(element)
                require(set.add(element)) { "duplicate element: $element" }
            }
            return Collections.unmodifiableSet(set)
        }
    }
}
