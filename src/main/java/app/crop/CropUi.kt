/*
 * Shows an image that can be zoomed and panned beneath a darkened mask with a rounded-square
 * window, and reports which part of the image that window covers. CropScreen stacks CropImageBox
 * under drawCircleOverlay, and both size the window as the box width minus padding on each side,
 * capped at maxCropRegionSize. CropImageBox fits the image into the box, derives a zoom range in
 * CropImageDimensions, and keeps scale and offset in Compose state. Gestures pass through a
 * TransformableState into ZoomPanHandler, which writes that state. The image's graphics layer and
 * a snapshotFlow both read it, and the flow sends each new region to onResult.
 */
package app.crop

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Draws a rounded square, not a circle, centred on the canvas, with everything outside it
 * darkened.
 */
@Composable
fun drawCircleOverlay(
    padding: Dp,
    maxDiameter: Dp,
    cornerRadius: Dp = 32.dp, // Corner radius for the rectangle
    strokeWidth: Dp = 2.dp,
    overlayColor: Color = Color.Black.copy(alpha = 0.6f), // Semi-transparent overlay
    strokeColor: Color = Color.White
) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        val w = size.width
        // Same sizing rule as cropRegionSize in CropImageBox. At density 3 on a 1080 px wide
        // canvas: 1080 - 2*72 = 936, and 305dp is 915 px, so the side is 915.
        val side = minOf(w - padding.toPx() * 2, maxDiameter.toPx())
        val center = size.center
        val rectLeft = center.x - side / 2
        val rectTop = center.y - side / 2
        val rectRight = center.x + side / 2
        val rectBottom = center.y + side / 2
        val cornerRadiusPx = cornerRadius.toPx()
        val cornerRadiusVec = CornerRadius(cornerRadiusPx, cornerRadiusPx)

        // Darken everything outside the crop region
        val path = Path().apply {
            addRoundRect(
                RoundRect(
                    rect = Rect(rectLeft, rectTop, rectRight, rectBottom),
                    topLeft = cornerRadiusVec,
                    topRight = cornerRadiusVec,
                    bottomRight = cornerRadiusVec,
                    bottomLeft = cornerRadiusVec
                )
            )
        }
        // Difference clipping paints only outside the path, which leaves the window clear and dims
        // the rest.
        clipPath(path, clipOp = ClipOp.Difference) {
            drawRect(SolidColor(overlayColor))
        }
        // Draw border
        drawRoundRect(
            color = strokeColor,
            topLeft = Offset(rectLeft, rectTop),
            size = Size(rectRight - rectLeft, rectBottom - rectTop),
            cornerRadius = cornerRadiusVec,
            style = Stroke(width = strokeWidth.toPx())
        )
    }
}

@Composable
fun CropScreen(
    modifier: Modifier = Modifier,
    image: Any?,
    imageSize: Size,
    minImageCropSize: Float,
    padding: Dp = 24.dp,
    maxCropRegionSize: Dp = 305.dp,
    cornerRadius: Dp = 32.dp,
    strokeWidth: Dp = 2.dp,
    overlayColor: Color = Color.Black.copy(alpha = 0.6f),
    strokeColor: Color = Color.White,
    resetKey: Boolean,
    onCropRegionResult: (cropRegion: Rect) -> Unit
) {
    Box(modifier = modifier) {
        CropImageBox(
            image = image,
            imageSize = imageSize,
            minImageCropSize = minImageCropSize,
            padding = padding,
            maxCropRegionSize = maxCropRegionSize,
            resetKey = resetKey,
            onResult = onCropRegionResult,
        )

        // Declared after the image in the Box, so it draws on top of it.
        drawCircleOverlay(
            padding = padding,
            maxDiameter = maxCropRegionSize,
            cornerRadius = cornerRadius,
            strokeWidth = strokeWidth,
            overlayColor = overlayColor,
            strokeColor = strokeColor
        )
    }
}

@Composable
fun CropImageBox(
    modifier: Modifier = Modifier,
    image: Any?,
    imageSize: Size,
    minImageCropSize: Float,
    padding: Dp,
    maxCropRegionSize: Dp,
    resetKey: Boolean,
    onResult: (cropRegion: Rect) -> Unit
) {
    BoxWithConstraints(modifier) {
        val density = LocalDensity.current

        // Calculate scales
        val dims: CropImageDimensions = remember(maxWidth, maxHeight, imageSize, minImageCropSize) {
            with(density) {
                val width = maxWidth.toPx()
                val height = maxHeight.toPx()
                val paddingPx = padding.toPx()
                val maxCropRegionSizePx = maxCropRegionSize.toPx()
                val imageTopLeft = Offset(0f, 0f)
                // Fit the image into the box, keeping its aspect ratio
                val imageBottomRight = if (imageSize.height / imageSize.width < height / width) {
                    Offset(width, imageSize.height * width / imageSize.width)
                } else {
                    Offset(imageSize.width * height / imageSize.height, height)
                }
                val imageRect = Rect(imageTopLeft.x, imageTopLeft.y, imageBottomRight.x, imageBottomRight.y)
                val cropRegionSize = min(width - paddingPx * 2, maxCropRegionSizePx)
                val imageCenter = imageRect.center
                val cropRegionRect = Rect(
                    imageCenter.x - cropRegionSize / 2,
                    imageCenter.y - cropRegionSize / 2,
                    imageCenter.x + cropRegionSize / 2,
                    imageCenter.y + cropRegionSize / 2
                )
                // At minimum zoom the shorter side of the fitted image just spans the window. For
                // example, 915 / min(1080, 810) ≈ 1.13.
                val minZoom = cropRegionRect.width / min(abs(imageRect.width), abs(imageRect.height))
                // Each zoom factor above minZoom shrinks the source area under the window by that
                // factor. So at maxZoom the window covers minImageCropSize source pixels. For
                // example, 3000 / 500 * 1.13 ≈ 6.78.
                val maxZoom = imageSize.minDimension / minImageCropSize * minZoom
                CropImageDimensions(imageRect, cropRegionRect, minZoom, maxZoom).also {
                    Timber.tag("CropImageDimensions").i(
                        "from: imageSize=$imageSize" +
                            " minImageCropSize=$minImageCropSize" +
                            " width=$width" +
                            " height=$height" +
                            " maxCropRegionSize=$maxCropRegionSizePx" +
                            " imageRect=${imageRect.size}" +
                            " cropRegionRect=${cropRegionRect.size}" +
                            " minZoom=$minZoom" +
                            " maxZoom=$maxZoom"
                    )
                }
            }
        }

        // Zoom and pan support
        val scale = remember(imageSize, minImageCropSize) { mutableFloatStateOf(max(1f, dims.minZoom)) }
        val offset = remember { mutableStateOf(Offset.Zero) }
        // A new handler is built when dims change, but it writes into the same scale and offset
        // holders.
        val zoomHandler = remember(dims) {
            ZoomPanHandler(dims, scale, offset)
        }

        val currentZoomHandler by rememberUpdatedState(zoomHandler)
        // The state is created once. Through rememberUpdatedState each gesture reaches the latest
        // handler, so changing dims needs no new transformable state.
        val transformState = remember {
            TransformableState { zoomChange, panChange, rotationChange ->
                currentZoomHandler(zoomChange, panChange, rotationChange)
            }
        }

        // graphicsLayer scales around the layer centre by default, then applies the translation
        // from offset.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale.floatValue,
                    scaleY = scale.floatValue,
                    translationX = offset.value.x,
                    translationY = offset.value.y
                )
                .transformable(transformState),
        )

        // Restarts when resetKey or dims change. Flipping resetKey re-sends the current region
        // even when scale and offset are unchanged.
        LaunchedEffect(resetKey, dims) {
            // snapshotFlow re-runs this whenever scale or offset change and emits only results
            // that differ from the last one.
            snapshotFlow { dims.cropRegionInImage(imageSize, scale.floatValue, offset.value) }
                .collect { onResult(it) }
        }
    }
}
