/*
 * Shows an image source as a 94dp circular avatar loaded through Coil. The image is circle-cropped
 * and cross-faded in, with the launcher background drawable both while loading and on error.
 * Whether the last load state was a success is kept in remembered state, and it picks the border
 * color, so the ring changes color once the image is shown.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import ui.model.ImageSource
import util.toEncodedString
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import mushroom.identifier.app.R

@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    avatar: ImageSource
) {
    // Resets to false when any later state is not Success, such as a reload or an error.
    var isLoaded by remember { mutableStateOf(false) }
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(avatar.toEncodedString(false))
            .transformations(CircleCropTransformation())
            .crossfade(true)
            .placeholder(R.drawable.ic_launcher_background)
            .error(R.drawable.ic_launcher_background)
            .build(),
        contentDescription = null,
        onState = { isLoaded = it is AsyncImagePainter.State.Success },
        modifier = modifier
            .size(94.dp)
            .background(Color(0x8FFFFFFF), CircleShape)
            .border(
                width = 1.dp,
                color = if (isLoaded) Color(0xFF99A341) else Color.White,
                shape = CircleShape
            ),
        contentScale = ContentScale.Crop
    )
}
