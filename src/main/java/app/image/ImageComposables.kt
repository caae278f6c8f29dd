/*
 * Wraps Coil's AsyncImage for an ImageSource. The source is turned into request data by
 * toImageData(false) and drawn cropped inside a rounded, tinted background with a crossfade. The
 * same drawable is shown while loading and on error. A remembered Boolean, set from Coil's onState
 * callback, drives the border width.
 */
package app.image

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import ui.model.ImageSource
import mushroom.identifier.app.R
import util.toImageData

/**
 * Takes no content description, so the image is not announced to accessibility services.
 */
@Composable
public fun AsyncImage(
    modifier: Modifier = Modifier,
    image: ImageSource,
) {
    // Starts false, so the 0.5dp border shows until a Success state arrives. Any later non-Success
    // state turns the border back on.
    val transitionState = remember { mutableStateOf(false) }
    // Background and border come before clip, and all three use the same 20dp shape, so the clip
    // bounds only the image drawn after it. ContentScale.Crop fills that shape.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(image.toImageData(false))
            .crossfade(true)
            .placeholder(R.drawable.ic_no_profile_photo)
            .error(R.drawable.ic_no_profile_photo)
            .build(),
        contentDescription = null,
        modifier = modifier
            .background(Color(0xFFEBE5CF), RoundedCornerShape(20.dp))
            .border(
                width = if (transitionState.value) 0.dp else 0.5.dp,
                color = Color(0xFFD7D1C9),
                shape = RoundedCornerShape(20.dp),
            )
            .clip(RoundedCornerShape(20.dp)),
        onState = remember {
            { state: AsyncImagePainter.State ->
                // The border is hidden once the image has loaded.
                transitionState.value = state is AsyncImagePainter.State.Success
            }
        },
        contentScale = ContentScale.Crop,
    )

}
