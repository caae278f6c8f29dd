/*
 * Shows a gallery's photos below a labelled header: a single photo fills the width, while any
 * other count scrolls in a horizontal LazyRow. Each thumbnail loads via Coil's AsyncImage, shows
 * the same placeholder while loading and on error, and draws a gray border until a load succeeds.
 * A tap reports the whole photo list together with the tapped index to onPhotoClicked.
 */
package app.category

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import app.objectinfo.ui.InfoItem
import util.toEncodedString
import mushroom.identifier.app.R

@Composable
fun PhotoThumbnail(
    modifier: Modifier = Modifier,
    photo: ImageSource,
    onClick: () -> Unit,
) {
    // The border is hidden once the image has loaded.
    var loaded by remember { mutableStateOf(false) }

    // The placeholder drawable stands in both while loading and after a failure, so a broken image
    // looks the same as one that is still loading.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(photo.toEncodedString(false))
            .crossfade(true)
            .placeholder(R.drawable.placeholder_photo)
            .error(R.drawable.placeholder_photo)
            .build(),
        contentDescription = null,
        modifier = modifier
            .background(Color(0xFFFDF9F2), RoundedCornerShape(24.dp))
            .border(if (loaded) 0.dp else 1.dp, Color.Gray, RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(24.dp))
            .clickable(onClick = onClick),
        onState = { state ->
            loaded = state is AsyncImagePainter.State.Success
        },
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun PhotoRow(item: InfoItem.Gallery, onPhotoClicked: (List<ImageSource>, Int) -> Unit) {
    Column {
        PaddedIcon(
            labelRes = R.string.photo,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Only exactly one photo gets the full-width layout; an empty list falls through to an
        // empty LazyRow.
        if (item.photos.size == 1) {
            val photo = item.photos.first()
            // Padding is applied after fillMaxWidth, so the image itself is 32dp narrower than the
            // row.
            PhotoThumbnail(
                modifier = Modifier.fillMaxWidth().height(200.dp).padding(horizontal = 16.dp),
                photo = photo,
                onClick = { onPhotoClicked(item.photos, 0) }
            )
        } else {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Keys let LazyRow keep each item's state when the list changes, and the index
                // passed on is the photo's position in item.photos.
                itemsIndexed(
                    items = item.photos,
                    key = { _, photo -> photo.toEncodedString() }) { index, photo ->
                    PhotoThumbnail(
                        modifier = Modifier.height(200.dp),
                        photo = photo,
                        onClick = { onPhotoClicked(item.photos, index) }
                    )
                }
            }
        }
    }
}
