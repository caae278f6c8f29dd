/*
 * Holds small helpers for a card view's shadow and padding, for packing values into a Long, and
 * for a compact hash table. newHashTable sizes the bucket array, and tableGet and tableSet read
 * and write it whatever its element width. removeEntry walks a bucket chain using those accessors,
 * LayoutUtils.hashOf and maskCombine. Each bucket slot stores an entry index plus one, so 0 means
 * empty. Each int in entries keeps the hash bits above the mask plus the next entry's index plus
 * one in the masked bits.
 */
package app.support

import androidx.cardview.widget.CardView

import card.CardDelegate
import card.RoundedCardDrawable
import card.ShadowPadding

import geometry.OffsetValues
import geometry.SizeValues

import naming.QualifiedName
import naming.SimpleName

import kotlin.math.ceil

class CollectionUtils : CollectionFactory {

    /**
     * Each call returns a new, empty ArrayList.
     */
    override fun create(): Any = ArrayList<Any>()

    /**
     * The background is updated and redrawn only when elevation, compat padding or corner-overlap
     * prevention differs from the view. The padding step after that runs on every call.
     */
    fun setMaxElevation(delegate: CardDelegate, elevation: Float) {
        val background = cardBackground(delegate)
        val cardDelegate = delegate as CardView.a
        val useCompatPadding = cardDelegate.`this$0`.useCompatPadding
        val view = cardDelegate.`this$0`
        val preventCornerOverlap = view.preventCornerOverlap
        if (elevation != background.elevation ||
            background.useCompatPadding != useCompatPadding ||
            background.preventCornerOverlap != preventCornerOverlap
        ) {
            background.elevation = elevation
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        if (!view.useCompatPadding) {
            cardDelegate.a(0, 0, 0, 0)
        } else {
            val currentElevation = cardBackground(delegate).elevation
            val radius = cardBackground(delegate).radius
            // Rounding up keeps the padding at least as large as the computed shadow. For example,
            // 3.2 becomes 4, and the same value is used for the left and right sides.
            val horizontal = ceil(ShadowPadding.horizontal(currentElevation, radius, view.preventCornerOverlap)).toInt()
            val vertical = ceil(ShadowPadding.vertical(currentElevation, radius, view.preventCornerOverlap)).toInt()
            cardDelegate.a(horizontal, vertical, horizontal, vertical)
        }
    }

    companion object {

        // x goes into the high 32 bits, y into the low 32 bits.
        @JvmStatic
        fun packFloats(x: Float, y: Float): Long {
            val high = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun packFloatAndFlag(value: Float, flag: Boolean): Long {
            // The value goes in the high 32 bits, and the flag is 1 or 0 in bit 0. toBits folds
            // every NaN to one canonical pattern, unlike packFloats.
            return ((if (flag) 1L else 0L) and 0xffffffffL) or (value.toBits().toLong() shl 32)
        }

        @JvmStatic
        fun childName(name: String, parent: QualifiedName): QualifiedName {
            // The name is wrapped as a SimpleName identifier before it is appended to the parent.
            val child: QualifiedName = parent.child(SimpleName.identifier(name))
            return child
        }

        // Appends a short class tag without the closing brace.
        @JvmStatic
        fun appendIdentity(o: Any?, builder: StringBuilder) {
            // The fallback handles classes whose simpleName is empty, such as anonymous classes.
            // It keeps the binary name after the last dot, so "a.b.Outer$1" becomes "Outer$1". The
            // output looks like "Outer$1{" followed by the hex identity hash.
            if (o == null) {
                builder.append("null")
            } else {
                var simpleName = o.javaClass.simpleName
                if (simpleName.length <= 0) {
                    simpleName = o.javaClass.name
                    var lastIndexOf = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        lastIndexOf++
                        simpleName = simpleName.substring(lastIndexOf)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(o)))
            }
        }

        // Uses the smallest array type that can hold the bucket indices.
        @JvmStatic
        fun newHashTable(buckets: Int): Any {
            // Only powers of two are accepted, so that a hash ANDed with buckets - 1 picks a
            // bucket. For example, 512 gives a ShortArray, while 300 or 1 throws.
            if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
                throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $buckets")
            }
            if (buckets <= 256) {
                return ByteArray(buckets)
            }
            if (buckets <= 65536) {
                return ShortArray(buckets)
            }
            return IntArray(buckets)
        }

        @JvmStatic
        fun cardBackground(delegate: CardDelegate): RoundedCardDrawable {
            // Throws ClassCastException if the delegate is not a CardView.a or if its field is not
            // a RoundedCardDrawable.
            return (delegate as CardView.a).a as RoundedCardDrawable
        }

        @JvmStatic
        fun centerOf(size: Long): Long {
            // Halves the packed width and height and packs the results as an offset.
            return OffsetValues.of(SizeValues.width(size) / 2.0f, SizeValues.height(size) / 2.0f)
        }

        @JvmStatic
        fun maskCombine(prefix: Int, suffix: Int, mask: Int): Int {
            // Bits outside the mask come from prefix, and bits inside it come from suffix. For
            // example, prefix 0xAB, suffix 0x05 and mask 0x0F give 0xA5.
            return (prefix and mask.inv()) or (suffix and mask)
        }

        // Unlinks the matching entry from its bucket chain and returns its index, or -1.
        @JvmStatic
        fun removeEntry(
            key: Any?,
            value: Any?,
            mask: Int,
            table: Any?,
            entries: IntArray,
            keys: Array<out Any?>,
            values: Array<out Any?>?,
        ): Int {
            // The bucket comes from the low hash bits. The high bits, kept in each entry, let most
            // non-matching entries be skipped before equal() is called.
            val hash = LayoutUtils.hashOf(key)
            val tableIndex = hash and mask
            var next = tableGet(tableIndex, table)
            if (next == 0) {
                return -1
            }
            val hashPrefixMask = mask.inv()
            val hashPrefix = hash and hashPrefixMask
            var lastEntryIndex = -1
            while (true) {
                // Stored links are an index plus one, so subtracting one gives the real position
                // in entries, keys and values.
                next--
                val entry = entries[next]
                // When values is null, only the key has to match.
                if ((entry and hashPrefixMask) == hashPrefix &&
                    GridUtils.equal(key, keys[next]) &&
                    (values == null || GridUtils.equal(value, values[next]))
                ) {
                    // The match's own link becomes its replacement. If the match heads the chain,
                    // the bucket slot is rewritten. Otherwise maskCombine swaps only the
                    // predecessor's link bits and keeps its hash prefix. For example, with chain
                    // bucket→2→5, removing 5 clears the link bits of entries[2].
                    val newNext = entry and mask
                    if (lastEntryIndex == -1) {
                        tableSet(table, tableIndex, newNext)
                    } else {
                        entries[lastEntryIndex] = maskCombine(entries[lastEntryIndex], newNext, mask)
                    }
                    return next
                }
                val following = entry and mask
                // A zero link marks the end of the chain, so the key is absent.
                if (following == 0) {
                    return -1
                }
                lastEntryIndex = next
                next = following
            }
        }

        @JvmStatic
        fun tableGet(index: Int, table: Any?): Int {
            if (table is ByteArray) {
                // The read is unsigned, so stored values 128..255 do not come back negative.
                return table[index].toInt() and 0xff
            }
            if (table is ShortArray) {
                return table[index].toInt() and 0xffff
            }
            return (table as IntArray)[index]
        }

        @JvmStatic
        fun tableSet(table: Any?, index: Int, value: Int) {
            if (table is ByteArray) {
                // Narrowing keeps only the low 8 or 16 bits, which tableGet then reads back as
                // unsigned.
                table[index] = value.toByte()
            } else if (table is ShortArray) {
                table[index] = value.toShort()
            } else {
                (table as IntArray)[index] = value
            }
        }
    }
}
