/*
 * Draws the gallery's bottom pager controls: a previous button, a one-based page counter and a
 * next button in one row. The buttons only report clicks through the callbacks. The caller owns
 * the page state and decides whether a move is allowed. Each button picks its arrow icon from the
 * current layout direction.
 */
package gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.IconWithWord
import mushroom.identifier.app.R

@Composable
public fun GalleryPagerControls(
    modifier: Modifier = Modifier,
    currentPage: Int,
    pageCount: Int,
    onPreviousPageClicked: () -> Unit,
    onNextPageClicked: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        GalleryNavigationButton(
            direction = Direction.Previous,
            onClick = onPreviousPageClicked
        )
        // Fixed 100dp gaps sit on each side of the counter. With two 48dp buttons, the row needs
        // at least 296dp plus the width of the text.
        Spacer(
            modifier = Modifier.width(100.dp)
        )
        // currentPage is zero-based, so page 0 of 5 reads 1/5.
        Text(
            text = "${currentPage + 1}/${pageCount}",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp
        )
        Spacer(
            modifier = Modifier.width(100.dp)
        )
        GalleryNavigationButton(
            direction = Direction.Next,
            onClick = onNextPageClicked
        )
    }
}

@Composable
public fun GalleryNavigationButton(
    direction: Direction,
    onClick: () -> Unit
) {
    // It is read inside the composable, so the icon choice recomposes when the layout direction
    // changes.
    val layoutDirection = LocalLayoutDirection.current

    // This is a fixed 48dp touch target, whatever the icon size.
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(48.dp),
    ) {
        // The arrow icons are swapped in right-to-left layouts.
        val iconId = when (direction) {
            Direction.Previous -> {
                when (layoutDirection) {
                    LayoutDirection.Rtl -> R.drawable.ic_gallery_next
                    else -> R.drawable.ic_gallery_previous
                }
            }

            Direction.Next -> {
                when (layoutDirection) {
                    LayoutDirection.Rtl -> R.drawable.ic_gallery_previous
                    else -> R.drawable.ic_gallery_next
                }
            }
        }

        // The label is not swapped in right-to-left layouts; it always follows the logical
        // direction, while only the icon flips.
        val word = if (direction == Direction.Previous) R.string.gallery_previous else R.string.gallery_next
        IconWithWord(painterResource(iconId), stringResource(word), Color.Unspecified)
    }
}
