/*
 * Shows one gallery image that can be pinch-zoomed up to 3x. Coil loads the image. On success,
 * onState marks it loaded, which turns zoom on, and hands the drawable's size to the zoom state.
 * The image fills the screen width in portrait and the screen height otherwise.
 */
package gallery

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import util.toImageData
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import ui.model.ImageSource
import mushroom.identifier.app.R

@Composable
fun GalleryZoomableImage(image: ImageSource, resetKey: Int, currentKey: Int) {
    // Remembered so it survives recomposition. It starts false, so zoom stays off until the first
    // successful load.
    val loadedState = remember { mutableStateOf(false) }

    val configuration = LocalConfiguration.current
    // For example, 400x800 dp gives FillWidth. A square screen, 600x600, is not taller than wide,
    // so it gets FillHeight.
    val scale = if (configuration.screenHeightDp > configuration.screenWidthDp)
        ContentScale.FillWidth else ContentScale.FillHeight

    val zoomState = rememberZoomState(maxScale = 3f)

    // Runs on first composition and whenever currentKey changes. With resetKey 2, moving
    // currentKey to 3 clears the zoom, while moving back to 2 keeps it.
    LaunchedEffect(currentKey) {
        if (resetKey != currentKey) {
            zoomState.reset()
        }
    }

    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(image.toImageData(true))
            .crossfade(true)
            // same drawable resource while loading and on failure
            .placeholder(R.drawable.placeholder_object_image)
            .error(R.drawable.placeholder_object_image)
            .build(),
        contentDescription = null,
        // zooming stays disabled until the image has been loaded
        modifier = Modifier
            .fillMaxSize()
            .zoomable(zoomState, zoomEnabled = loadedState.value),
        onState = { state ->
            if (state is AsyncImagePainter.State.Success) {
                loadedState.value = true
                // The zoom state is given the drawable's intrinsic size, converted to floats,
                // which is what Size needs.
                val drawable = state.result.drawable
                val width = drawable.intrinsicWidth
                val height = drawable.intrinsicHeight
                zoomState.setContentSize(Size(width.toFloat(), height.toFloat()))
            }
        },
        contentScale = scale,
    )
}
