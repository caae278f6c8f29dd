/*
 * Shows a Coil-loaded image as a full-width header that can be tapped. It is cropped to a height
 * of 290.dp plus the status-bar inset. When the source is null, nothing is drawn.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import util.toImageData
import ui.model.ImageSource
import mushroom.identifier.app.R

@Composable
fun ImageClickable(
    modifier: Modifier = Modifier,
    image: ImageSource?,
    onClick: () -> Unit,
) {
    // The early return emits no layout at all, so a null image takes up no space and cannot be
    // tapped.
    if (image == null) return
    // the image extends behind the status bar, so its height includes the top inset
    val clickableModifier = modifier
        .fillMaxWidth()
        .height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 290.dp)
        .clickable(onClick = onClick)
    // The placeholder drawable shows while loading and again if loading fails. Crop scales the
    // image to cover the whole box and cuts off what overflows. toImageData gets false here, while
    // the gallery passes true.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(image.toImageData(false))
            .crossfade(true)
            .placeholder(R.drawable.placeholder_object_image)
            .error(R.drawable.placeholder_object_image)
            .build(),
        contentDescription = null,
        modifier = clickableModifier,
        contentScale = ContentScale.Crop
    )
}
