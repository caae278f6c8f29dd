/*
 * Applies one transform-gesture step to zoom and pan state owned by the caller. It multiplies the
 * scale by the zoom factor and clamps it to the range in dimensions. It then adds the pan,
 * multiplied by the new scale, to the offset and clamps that to the bounds allowed at this scale.
 */
package app.crop

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import timber.log.Timber

class ZoomPanHandler(
    val dimensions: CropImageDimensions,
    val scale: MutableFloatState,
    val offset: MutableState<Offset>
) : (Float, Offset, Float) -> Unit {

    /**
     * rotationChange is accepted to match the gesture callback's shape but is not used.
     */
    override fun invoke(zoomChange: Float, offsetChange: Offset, rotationChange: Float) {
        val scaleBefore = scale.floatValue

        // Coerce scale between min and max
        scale.floatValue = (scale.floatValue * zoomChange)
            .coerceIn(dimensions.minZoom, dimensions.maxZoom)
            .also { r ->
                Timber.tag("CropImageDimensions").d(
                    "coerceScale: scale=$scaleBefore" +
                        " zoomChange=$zoomChange" +
                        " constraints=(min=${dimensions.minZoom}, max=${dimensions.maxZoom})" +
                        " | result=$r"
                )
            }

        // --- Offset Coercion ---
        val offsetBefore = offset.value
        // Uses the already updated scale: at scale 2, a drag of (10, 0) moves the offset by (20,
        // 0).
        val scaledOffsetChange = offsetChange * scale.floatValue
        val currentScale = scale.floatValue
        // The bounds come from the new scale, so the scale must be written before the offset is
        // clamped.
        val constraints = dimensions.offsetConstraintsForZoom(currentScale)
        offset.value = Offset(
            x = (scaledOffsetChange.x + offsetBefore.x).coerceIn(constraints.minOffsetX, constraints.maxOffsetX),
            y = (scaledOffsetChange.y + offsetBefore.y).coerceIn(constraints.minOffsetY, constraints.maxOffsetY)
        )
            .also { r ->
                Timber.tag("CropImageDimensions").d(
                    "coerceOffset:" +
                        " offset=$offsetBefore" +
                        " offsetChange=$scaledOffsetChange" +
                        " scale=$currentScale" +
                        " constraints=$constraints" +
                        " | result=$r"
                )
            }
    }
}
