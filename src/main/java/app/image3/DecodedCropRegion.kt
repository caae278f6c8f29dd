package app.image3

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * A decoded crop region: the bitmap of the cropped region together with its matrix.
 */
data class DecodedCropRegion(val bitmap: Bitmap, val matrix: Matrix)
