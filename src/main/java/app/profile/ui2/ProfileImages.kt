/*
 * Lays out a large rounded profile image with a smaller circular user image overlapping its lower
 * edge, and loads both asynchronously with Coil. Each image passes its own ImageSource to
 * onImageClick when tapped. A Box stacks the two images. The profile image sits at the top center
 * inside a Column that adds space below it, and the user image is pinned to the Box's bottom
 * center.
 */
package app.profile.ui2

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import util.toImageData
import mushroom.identifier.app.R
import shadow.defaultShadow
import ui.model.ImageSource

@Composable
fun ProfileImagesRow(
    profileImage: ImageSource, 
    userImage: ImageSource,
    onImageClick: (ImageSource) -> Unit
) {
    // ImageRequest.Builder needs the context, so it is read once here and used for both requests.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // Profile image
        Column(
            modifier = Modifier.align(Alignment.TopCenter)
        ) {
            // Placeholder and error use the same drawable, so a failed load looks the same as one
            // still in progress. Height is fixed at 230dp and width is capped at 360dp, and Crop
            // fills that box without distortion.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(profileImage.toImageData(false))
                    .crossfade(true)
                    .placeholder(R.drawable.placeholder_profile_image)
                    .error(R.drawable.placeholder_profile_image)
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .height(230.dp)
                    .sizeIn(maxWidth = 360.dp)
                    .border(
                        1.dp,
                        Color.White,
                        RoundedCornerShape(24.dp)
                    )
                    .clip(RoundedCornerShape(24.dp))
                    .defaultShadow(cornerRadius = 24.dp)
                    .clickable { onImageClick(profileImage) }
            )

            // The Column is 230 + 28 = 258dp tall, so the 94dp user image aligned to the Box
            // bottom starts at 164dp. It overlaps the profile image by 66dp and extends 28dp below
            // it.
            Spacer(modifier = Modifier.height(28.dp))
        }
        
        // User image
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(userImage.toImageData(false))
                .crossfade(true)
                .placeholder(R.drawable.placeholder_user_image)
                .error(R.drawable.placeholder_user_image)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(94.dp)
                .align(Alignment.BottomCenter)
                .border(3.dp, Color.White, CircleShape)
                .clip(CircleShape)
                .defaultShadow(CircleShape)
                .clickable { onImageClick(userImage) },
        )
    }
}
