/*
 * Draws a top bar that clears the status bar and shows its background, elevation and centred title
 * only while visible is true. The background alpha animates toward 1 or 0 over a 250 ms tween,
 * elevation switches at once, and the title enters and leaves through AnimatedVisibility. The back
 * button and the optional menu button sit at the start and end of a bar BarHeight dp tall, a value
 * shared with TopBar. Both buttons get enabled = !visible, so their own circular fill shows only
 * while the bar is hidden.
 */
package app.ui.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CollapsingToolbar(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    title: String,
    backgroundColor: Color = Color(0xFFF0EED0),
    elevation: Float = 4f,
    showMenu: Boolean,
    onBackBtnClicked: () -> Unit,
    onMenuClicked: (() -> Unit)? = null,
) {
    // Tween length in milliseconds, used with zero delay, so a change to visible starts fading the
    // background at once.
    val animationDuration = 250
    // The background fades in while the toolbar becomes visible.
    val surfaceColor = backgroundColor.copy(
        alpha = animateFloatAsState(
            if (visible) 1f else 0f,
            TweenSpec(animationDuration, 0, FastOutSlowInEasing),
            label = "CollapsingToolbarSurfaceColorAlphaAnimation",
        ).value,
    )

    // Elevation is not animated: with the default 4f it jumps between 4.dp while visible and 0.dp
    // while hidden.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = surfaceColor,
        elevation = if (visible) elevation.dp else 0.dp,
    ) {
        // The status bar padding sits inside the Surface, so the fading colour also fills the area
        // behind the status bar while the bar content starts below it.
        Box(
            modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(BarHeight.dp)
                    .padding(horizontal = 12.dp),
            ) {
                IconButton(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    imageVector = Icons.Filled.ArrowBack,
                    enabled = !visible,
                    onClick = onBackBtnClicked,
                )
                // The 48.dp side padding measures from the inner box's 12.dp padded edge, and the
                // 40.dp buttons end at 40.dp from that edge, so the title stays clear of both.
                AnimatedVisibility(
                    visible = visible,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .padding(start = 48.dp, end = 48.dp),
                ) {
                    Title(title = title)
                }
                // When showMenu is false, no end button is laid out at all; when it is true but
                // onMenuClicked is null, a click does nothing.
                if (showMenu) {
                    IconButton(
                        modifier = Modifier
                            .align(Alignment.CenterEnd),
                        imageVector = Icons.Filled.MoreVert,
                        enabled = !visible,
                        onClick = { onMenuClicked?.invoke() },
                    )
                }
            }
        }
    }
}
