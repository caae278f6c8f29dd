/*
 * Renders a section title above a horizontal strip of tappable cards, one for each similar object
 * in an info item. CategoryRow hands each SimilarObjectInfo to CategoryChip and reports a tap back
 * through onItemClick with the tapped object. Each card stacks an image from AvatarImage above a
 * name of up to two lines and an arrow icon. AvatarImage loads its picture asynchronously through
 * Coil and keeps one piece of remembered state that follows the loading result.
 */
package app.category

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import util.toImageData
import mushroom.identifier.app.R
import ui.model.ImageSource
import shadow.defaultShadow
import androidx.compose.material.ExperimentalMaterialApi
import app.objectinfo.ui.InfoItem
import app.objectinfo.ui.SimilarObjectInfo
import app.ui2.AppThemeColors
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest

@Composable
fun CategoryRow(
    item: InfoItem.SimilarObjects,
    onItemClick: (SimilarObjectInfo) -> Unit,
) {
    Column {
        SectionTitle(titleRes = R.string.similar_objects)
        Spacer(modifier = Modifier.height(16.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keys come from serverObjectId, so each card's remembered state stays with its object
            // when the list changes; lazy lists require unique keys, so two objects sharing an id
            // fail at runtime.
            items(
                items = item.objects,
                key = { it.serverObjectId },
            ) { item ->
                CategoryChip(item, onClick = { onItemClick(item) })
            }
        }
    }
}

/**
 * The opt-in is required for the clickable Surface overload that takes onClick, which Material
 * marks experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CategoryChip(item: SimilarObjectInfo, onClick: () -> Unit) {
    // Only the top-start corner is left square, and the same shape is passed to defaultShadow and
    // Surface so both follow one outline.
    val shape = RoundedCornerShape(topEnd = 24.dp, bottomEnd = 24.dp, bottomStart = 24.dp)
    // The card has a fixed size: with 8 dp padding on every side, the content area is 120 by 136
    // dp, so after the 76 dp image the name box gets the remaining 60 dp of height.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .size(width = 136.dp, height = 152.dp)
            .defaultShadow(shape),
        shape = shape,
        color = Color.White,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
        ) {
            AvatarImage(image = item.image)
            // weight(1f) gives this box whatever height the image leaves; the text is centred in
            // it, and the arrow is pinned to the bottom-end corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(4.dp),
            ) {
                // Long names are cut to two lines with an ellipsis so the fixed-size card never
                // grows, and the 10 dp bottom padding lifts the centred text away from the arrow.
                Text(
                    item.name,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp)
                        .align(Alignment.Center),
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = AppThemeColors.textPrimary,
                )
                Image(
                    painter = painterResource(R.drawable.ic_arrow_forward),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.BottomEnd),
                )
            }
        }
    }
}

/**
 * A null image gives the request null data, so Coil shows the fallback drawable, which here is the
 * same drawable used as the placeholder.
 */
@Composable
private fun AvatarImage(modifier: Modifier = Modifier, image: ImageSource?) {
    val shape = RoundedCornerShape(topEnd = 19.dp, bottomEnd = 12.dp, bottomStart = 12.dp)

    // The border is shown until the image painter reports the success state.
    var isAwake by remember { mutableStateOf(false) }

    // Modifiers apply in order: the background and border are drawn in the shape, then clip trims
    // the image to it; the flag is false in the Loading, Error and Empty states, so the border is
    // 1 dp in those states and 0 dp only after Success.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(image?.toImageData(false))
            .crossfade(true)
            .placeholder(R.drawable.loading_progress)
            .fallback(R.drawable.loading_progress)
            .build(),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        onState = remember<(AsyncImagePainter.State) -> Unit> {
            { state ->
                isAwake = state is AsyncImagePainter.State.Success
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .height(76.dp)
            .background(Color(0xFFF4F5E5), shape)
            .border(
                width = if (isAwake) 0.dp else 1.dp,
                color = Color(0xFFEBEAD7),
                shape = shape,
            )
            .clip(shape),
    )
}
