/*
 * Draws the expanded header content of the search screen. A 190dp collapsing space holds the group
 * title, which fades out as the toolbar collapses. SearchScreen passes in the same
 * CollapsingToolbarState that drives its list and overlay toolbar, so all three switch at the same
 * moment.
 */
package app.search.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.animation.AnimatedFadeVisibility
import me.onebone.toolbar.CollapsingToolbarState
import app.ui.toolbar.CollapsingToolbarSpace
import app.ui.toolbar.rememberIsCollapsed

@Composable
internal fun SearchToolbar(
    toolbarState: CollapsingToolbarState,
    title: String
) {
    // This collapsed flag comes from the shared toolbar state, so the title hides exactly when
    // SearchScreen's compact toolbar appears.
    val isCollapsed by rememberIsCollapsed(toolbarState)
    CollapsingToolbarSpace(
        height = 190.dp,
        toolbarState = toolbarState
    ) {
        // The large title is shown only while the toolbar is expanded
        AnimatedFadeVisibility(
            visible = !isCollapsed,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.BottomCenter)
        ) {
            // A long title wraps to at most two lines and then ends in an ellipsis. It stays
            // pinned to the bottom with 16dp padding.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
