/*
 * Converts a Rect to a Size of its width and height; the position is dropped.
 */
package imageutils

import android.graphics.Rect
import android.util.Size

fun Rect.toSize(): Size = Size(width(), height())
