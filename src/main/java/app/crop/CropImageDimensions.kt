package app.crop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

data class CropImageDimensions(
    val imageRect: Rect,
    val cropRegionRect: Rect,
    val minZoom: Float,
    val maxZoom: Float,
) {
    /**
     * Offsets may move the zoomed image until its edge meets the crop region's edge. Example:
     * image 300×400, crop 300×300, zoom 1 gives x in 0..0 and y in -50..50.
     */
    fun offsetConstraintsForZoom(zoom: Float): OffsetConstraints {
        val scaledImageSize = imageRect.size * zoom
        val maxOffsetX = ((scaledImageSize.width - cropRegionRect.width) / 2).roundToDecimals(1)
        val maxOffsetY = ((scaledImageSize.height - cropRegionRect.height) / 2).roundToDecimals(1)
        return OffsetConstraints(
            maxOffsetX = maxOffsetX,
            maxOffsetY = maxOffsetY,
            minOffsetX = -maxOffsetX,
            minOffsetY = -maxOffsetY,
        )
    }

    // The crop region, centred on the box, in pixels of the image (imageSize, as it is shown): the image is fitted into
    // imageRect's size and centred, then scaled by zoom about the box's centre and moved by offset (CropImageBox).
    fun cropRegionInImage(imageSize: Size, zoom: Float, offset: Offset): Rect {
        // Taken from widths only, and the same ratio is applied to heights.
        val pixelsPerPoint = imageSize.width / imageRect.width
        // Built from the crop width alone, so the result is always square. Example: image 1200 px
        // over 300 points gives 4 px per point; crop 200, zoom 2 gives half side 200 px.
        val halfSide = cropRegionRect.width / 2 / zoom * pixelsPerPoint
        // Subtracted: moving the image right brings pixels further left under the centre. With
        // offset.x 40, zoom 2 and 4 px per point, the centre moves 80 px left.
        val centerX = imageSize.width / 2 - offset.x / zoom * pixelsPerPoint
        val centerY = imageSize.height / 2 - offset.y / zoom * pixelsPerPoint
        return Rect(centerX - halfSide, centerY - halfSide, centerX + halfSide, centerY + halfSide)
    }

    data class OffsetConstraints(
        val maxOffsetX: Float,
        val maxOffsetY: Float,
        val minOffsetX: Float,
        val minOffsetY: Float,
    )
}
