/*
 * Draws the snap tips as a dimmed full-screen layer that fades in and out with a
 * MutableTransitionState the caller owns. Showing and hiding go only through that state's
 * targetState: the caller sets it true, and a tap on the layer sets it false by default. Under a
 * pointer image sits a card with a title and three rows from labeledSliderRow, each given a string
 * resource for its text and a drawable for its picture.
 */
package app.capture2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

// The snap tips over the capture screen; a tap anywhere closes them.
@Composable
fun animatedPanel(visible: MutableTransitionState<Boolean>, onTapOutside: () -> Unit = { visible.targetState = false }) {
    // AnimatedVisibility fades whenever targetState differs from currentState, and removes the
    // content from composition once fadeOut ends, so a hidden panel takes no taps.
    AnimatedVisibility(visibleState = visible, enter = fadeIn(), exit = fadeOut()) {
        // With indication = null the layer reacts to a tap without a ripple; remember keeps one
        // interaction source across recompositions.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x8F000000), RectangleShape)
                .clickable(remember { MutableInteractionSource() }, indication = null, onClick = onTapOutside),
        ) {
            Column(modifier = Modifier.statusBarsPadding(), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(64.dp))
                // The pointer is tinted with the same surface colour as the card right below it,
                // so the two read as one shape.
                Image(
                    painter = painterResource(R.drawable.ic_snap_tips_pointer),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    colorFilter = ColorFilter.tint(AppThemeColors.colors.surface),
                )
                // RoundedCornerShape with an Int takes a percentage: each corner's radius is 20%
                // of the card's shorter side.
                Surface(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(20),
                    color = AppThemeColors.colors.surface,
                ) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(stringResource(R.string.snap_tips_title), color = Color(0xFF232126), fontSize = 20.sp)
                        // Each call passes the tip's string first and its picture second, matching
                        // sliderIcon then labelIcon.
                        labeledSliderRow(R.string.snap_tip_close_up, R.drawable.ic_snap_tip_close_up)
                        labeledSliderRow(R.string.snap_tip_parts, R.drawable.ic_snap_tip_parts)
                        labeledSliderRow(R.string.snap_tip_light, R.drawable.ic_snap_tip_light)
                    }
                }
            }
        }
    }
}

// One tip: its picture, then its text.
@Composable
fun labeledSliderRow(@StringRes sliderIcon: Int, @DrawableRes labelIcon: Int) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(labelIcon), contentDescription = null, modifier = Modifier.size(60.dp))
        Spacer(Modifier.width(16.dp))
        // Weight 1f gives the text all the width left after the 60.dp picture and the 16.dp gap,
        // so long text wraps. On a 360.dp wide screen the card is 328.dp, its padding leaves the
        // row 296.dp, and the text gets 220.dp.
        Text(
            text = stringResource(sliderIcon),
            modifier = Modifier.weight(1f),
            color = Color(0xFF232126),
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )
    }
}
