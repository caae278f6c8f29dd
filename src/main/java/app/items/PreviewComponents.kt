/*
 * Composable pieces that build a 140dp card previewing a group of images, styled by an ItemStyle.
 * PreviewSection lays two rows over a decorative backdrop from TypeDetails. The top row holds a
 * leading chip from PreviewRow and a count chip, and the bottom row holds four small PreviewItem
 * thumbnails. Every chip goes through TypeCount for its rounded, bordered Surface, and
 * PreviewImage loads images with Coil. A missing preview never fails: list reads use getOrNull,
 * and a null source draws nothing, which leaves an empty chip.
 */
package app.items

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import util.toImageData
import mushroom.identifier.app.R
import ui.model.ImageSource
import shadow.defaultShadow
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Loads the source cropped to fill its chip, and shows the same photo-library drawable while
 * loading and on error; a null source emits nothing.
 */
@Composable
internal fun PreviewImage(
    preview: ImageSource?,
) {
    if (preview == null) return

    // SelectedStateUpdater writes into this state whether the painter reached Success, and
    // remember keeps both across recompositions.
    val imageLoaded = remember { mutableStateOf(false) }

    AsyncImage(
        model =
            ImageRequest.Builder(LocalContext.current)
                .data(preview.toImageData(false))
                .placeholder(R.drawable.photo_library_24px)
                .error(R.drawable.photo_library_24px)
                .build(),
        contentDescription = null,
        onState = remember { SelectedStateUpdater(imageLoaded) },
        contentScale = ContentScale.Crop,
    )
}

/**
 * This is the shared chip shell: count is used as the corner radius, not as a number of items, and
 * leadingContent is drawn over chipColor inside a 0.5dp chipBorderColor border.
 */
@Composable
internal fun TypeCount(
    type: ItemStyle,
    count: Dp,
    modifier: Modifier = Modifier,
    leadingContent: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(count),
        color = type.chipColor,
        border = BorderStroke(0.5.dp, type.chipBorderColor),
        content = leadingContent,
    )
}

/**
 * This is a 64dp chip with 20dp corners whose content is chosen by the style's enum position.
 */
@Composable
internal fun PreviewRow(
    type: ItemStyle,
    previews: List<ImageSource?>,
    modifier: Modifier = Modifier,
) {
    TypeCount(
        type = type,
        count = 20.dp,
        modifier = modifier.size(64.dp),
        leadingContent = {
            when (type.ordinal) {
                // The first enum entry shows a shuffle icon inset 16dp on each side, which leaves
                // a 32dp icon in the 64dp chip.
                0 -> {
                    Image(
                        painter = painterResource(id = R.drawable.shuffle_24px),
                        contentDescription = null,
                        modifier = Modifier.padding(16.dp),
                    )
                }

                // The second entry shows the first preview; an empty list yields null and so an
                // empty chip.
                1 -> {
                    PreviewImage(previews.getOrNull(0))
                }

                else -> {
                    // Empty composable for the else case
                }
            }
        },
    )
}

/**
 * This is the same 64dp, 20dp-cornered chip as PreviewRow, so the two top chips match in size, and
 * it prints count in the border colour.
 */
@Composable
internal fun PreviewCount(
    type: ItemStyle,
    count: Int,
    modifier: Modifier = Modifier,
) {
    TypeCount(
        type = type,
        count = 20.dp,
        modifier = modifier.size(64.dp),
        leadingContent = {
            Text(
                text = count.toString(),
                style =
                    TextStyle(
                        fontFamily = FontFamily.SansSerif,
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                    ),
                color = type.chipBorderColor,
            )
        },
    )
}

/**
 * Each child is drawn over the one before it, so this order sets the visual stacking of the
 * backdrop.
 */
@Composable
internal fun TypeDetails(
    type: ItemStyle,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        shape = RoundedCornerShape(24.dp),
        color = type.backgroundColor,
        border = BorderStroke(1.dp, type.borderColor),
        content = {},
    )
    // The inner fill starts 6dp below the top and stops 2dp above the bottom, so the outer colour
    // shows as a wide top band and a thin bottom band.
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(6.dp))
        Surface(
            modifier = Modifier.fillMaxSize().padding(bottom = 2.dp),
            shape = RoundedCornerShape(24.dp),
            color = type.innerColor,
            content = {},
        )
    }
    // The style artwork is drawn last and stretched by FillBounds over the whole card, whatever
    // its aspect ratio.
    Image(
        painter = painterResource(id = type.imageRes),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
    )
}

@Composable
internal fun PreviewItem(
    type: ItemStyle,
    preview: ImageSource?,
    modifier: Modifier = Modifier,
) {
    TypeCount(
        type = type,
        count = 10.dp,
        modifier = modifier.size(30.dp),
        leadingContent = {
            PreviewImage(preview)
        },
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PreviewSection(
    type: ItemStyle,
    previews: List<ImageSource?>,
    count: Int,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Surface requires a non-null onClick, so EmptyAction fills in, and enabled is false in that
    // case, so the card takes no clicks.
    Surface(
        onClick = onClick ?: EmptyAction,
        modifier =
            modifier
                .height(140.dp)
                .defaultShadow(cornerRadius = 24.dp),
        enabled = onClick != null,
        shape = RoundedCornerShape(24.dp),
        color = Color.White,
    ) {
        TypeDetails(type)
        // SpaceBetween keeps the top row under the 20dp top padding and the thumbnails above the
        // 16dp bottom padding.
        Column(
            modifier = Modifier.padding(start = 12.dp, top = 20.dp, end = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                PreviewRow(type, previews)
                PreviewCount(type, count)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The cover style skips the first preview
                val start = if (type == ItemStyle.COVER) 1 else 0
                // Four thumbnails are read from start onward; for example, COVER with three
                // previews reads indices 1 to 4, shows two images and leaves two chips empty.
                PreviewItem(type, previews.getOrNull(start))
                PreviewItem(type, previews.getOrNull(start + 1))
                PreviewItem(type, previews.getOrNull(start + 2))
                PreviewItem(type, previews.getOrNull(start + 3))
            }
        }
    }
}
