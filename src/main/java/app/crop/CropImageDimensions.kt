package app.crop

import androidx.compose.ui.geometry.Rect

data class CropImageDimensions(
    val imageRect: Rect,
    val cropRegionRect: Rect,
    val minZoom: Float,
    val maxZoom: Float,
) {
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

    data class OffsetConstraints(
        val maxOffsetX: Float,
        val maxOffsetY: Float,
        val minOffsetX: Float,
        val minOffsetY: Float,
    )
}
