/*
 * Builds a dimmed full-screen overlay that stacks, below the status bar, the page indicator, a
 * pointer image and a hint chip, all centred horizontally. The PagerState given to PagerContent
 * goes only to PagerIndicator, so the overlay's dots track whichever pager owns that state while
 * the rest of the overlay stays static.
 */
package app.pager

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.text.annotatedStringResource
import app.ui2.AppThemeColors
import androidx.compose.foundation.layout.statusBarsPadding
import mushroom.identifier.app.R

@Composable
fun PagerContent(modifier: Modifier = Modifier, pagerState: PagerState) {
    // Fills its bounds with black at alpha 0x8F (about 56% opacity), darkening whatever is drawn
    // beneath the overlay.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0x8F000000))
    ) {
        // statusBarsPadding pushes the column below the status bar inset, so the 72dp spacer is
        // measured from the bar's bottom edge and not from the top of the screen.
        Column(
            modifier = Modifier.fillMaxWidth().statusBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(72.dp))
            PagerIndicator(pagerState = pagerState)
            Spacer(modifier = Modifier.height(4.dp))
            // The pointer is tinted with the same highlight colour as the chip background, and the
            // 1dp downward offset nudges it onto the chip below so the two read as one shape.
            Image(
                painter = painterResource(R.drawable.ic_snap_tips_pointer),
                contentDescription = null,
                modifier = Modifier.offset(y = 1.dp),
                colorFilter = ColorFilter.tint(AppThemeColors.highlight)
            )
            HintChip()
        }
    }
}

@Composable
fun HintChip() {
    // The chip is capped at 320dp wide; longer text wraps to at most two lines and then ends in an
    // ellipsis, which keeps the chip's height bounded.
    Box(
        modifier = Modifier
            .sizeIn(maxWidth = 320.dp)
            .background(AppThemeColors.highlight, RoundedCornerShape(24.dp))
    ) {
        Row(
            modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and read only the tip text.
            Image(painter = painterResource(R.drawable.ic_multiple_results_hint), contentDescription = null)
            Spacer(modifier = Modifier.width(4.dp))
            // The onHighlight text colour is paired with the highlight background set on the
            // enclosing Box.
            Text(
                text = annotatedStringResource(R.string.result_multiple_results_tip),
                color = AppThemeColors.onHighlight,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
