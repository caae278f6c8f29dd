/*
 * Lays out a 300 dp collapsing header: the collection's preview card near the middle and its title
 * at the bottom, which fades out while the toolbar is collapsed. The collapsed flag is read from
 * the toolbar state, so scrolling drives the fade, and the card's style follows the kind of
 * PreviewSet.
 */
package app.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.animation.AnimatedFadeVisibility
import previews.PreviewSet
import app.items.ItemStyle
import app.items.PreviewSection
import app.ui.toolbar.CollapsingToolbarSpace
import app.ui.toolbar.rememberIsCollapsed
import me.onebone.toolbar.CollapsingToolbarState

// The collection's header while the toolbar is expanded: its card, and its name and count below, which fade out as
// the toolbar collapses.
@Composable
fun CollectionToolbar(
    collectionName: String,
    collection: PreviewSet,
    toolbarState: CollapsingToolbarState,
) {
    val collapsed = rememberIsCollapsed(toolbarState)
    CollapsingToolbarSpace(height = 300.dp, toolbarState = toolbarState) {
        // The when has no else, so it must cover every PreviewSet kind and a new kind will not
        // compile here until it gets a style: saved mushrooms get the SAVED card, user collections
        // the COVER card.
        val kind = when (collection) {
            is PreviewSet.Saved -> ItemStyle.SAVED
            is PreviewSet.User -> ItemStyle.COVER
        }
        // BiasAlignment(0f, 0.15f) centres the 190 by 140 dp card horizontally and puts it
        // slightly below the vertical middle, biases running from -1 to 1.
        PreviewSection(
            kind,
            collection.previews,
            collection.count,
            Modifier.size(190.dp, 140.dp).align(BiasAlignment(0f, 0.15f)),
        )
        AnimatedFadeVisibility(
            !collapsed.value,
            Modifier.fillMaxWidth().padding(16.dp).align(Alignment.BottomCenter),
        ) {
            // The title shows the name with its count, for example "Forest finds (12)", wrapping
            // to at most two lines.
            Text(
                "$collectionName (${collection.count})",
                Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
            )
        }
    }
}
