/*
 * Draws a top bar below the status bar with a back button, a title that takes the remaining width,
 * and an optional row of actions supplied by the caller. visible switches the surface between
 * highlightColor and backgroundColor, and between the given elevation and none, with no animation.
 * BarHeight, declared here, also sets the bar height in CollapsingToolbar.
 */
package app.ui.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Bar content height in dp below the status bar, stored as a Float and turned into dp with .dp
 * where it is used.
 */
val BarHeight = 64f

@Composable
fun TopBar(
    modifier: Modifier = Modifier.Companion,
    title: String,
    visible: Boolean,
    backgroundColor: Color = Color.Transparent,
    highlightColor: Color = Color(0xFFF4EAE7),
    elevation: Float = 4f,
    actions: @Composable (RowScope.() -> Unit)? = null,
    onBackBtnClicked: () -> Unit,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = if (visible) highlightColor else backgroundColor,
        elevation = if (visible) elevation.dp else 0.dp,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(BarHeight.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // enabled is fixed at false, so the circle here always takes the transparent fill
                // whatever visible is. Clicks still reach onBackBtnClicked.
                IconButton(
                    imageVector = Icons.Filled.ArrowBack,
                    enabled = false,
                    onClick = onBackBtnClicked,
                )
                // weight(1f) gives the title all the row width left after the back button and the
                // actions, which keeps the actions at the end.
                Title(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, end = 8.dp),
                    title = title,
                )
                // The actions run in this RowScope, so they can use weight or alignment within the
                // row. A null value adds nothing.
                actions?.invoke(this)
            }
        }
    }
}
