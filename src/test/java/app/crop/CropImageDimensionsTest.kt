package app.crop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import org.junit.Assert.assertEquals
import org.junit.Test

// The crop frame on the screen, as pixels of the picture.
class CropImageDimensionsTest {
    // a 2000 x 1000 picture fitted into a 400-point-wide box: 400 x 200 points, 5 pixels a point; a 200-point frame
    private val dims = CropImageDimensions(
        imageRect = Rect(0f, 0f, 400f, 200f),
        cropRegionRect = Rect(100f, 0f, 300f, 200f),
        minZoom = 1f,
        maxZoom = 4f,
    )

    /**
     * x: centre 1000 − 250 = 750, ±250 gives 500..1000; y: centre 500 ±250 gives 250..750
     */
    @Test fun zoomedAndMovedTheFrameCoversTheScaledDownRegionBesideTheCentre() {
        // zoom 2: the frame spans 100 points of the picture, 500 pixels; moved 100 points right, the picture shows
        // what lies 50 points (250 pixels) left of its centre
        assertEquals(Rect(500f, 250f, 1000f, 750f), dims.cropRegionInImage(Size(2000f, 1000f), 2f, Offset(100f, 0f)))
    }
}
