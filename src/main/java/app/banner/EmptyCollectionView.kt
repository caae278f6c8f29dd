/*
 * Draws a full-screen Box over an empty collection that either stays empty or shows the
 * add-mushroom button at its bottom centre; showHint alone decides which.
 */
package app.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.collection.ui.CollectionEvent
import di2.LocalAnalytics

// Over an empty collection (its list shows the empty card): the add-mushroom button, unless mushrooms are being
// selected.
@Composable
fun EmptyCollectionView(
    onAction: (CollectionEvent) -> Unit,
    showHint: Boolean,
) {
    val clickFeedback = LocalAnalytics.current
    Box(Modifier.fillMaxSize()) {
        if (showHint) {
            // The button sits 140 dp above the navigation bar's inset; its click handler is built
            // from onAction and the analytics read from LocalAnalytics during composition, and it
            // keeps its default enabled state, so its label shows.
            Button(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 140.dp),
                onClick = CloseBannerAction(onAction, clickFeedback),
            )
        }
    }
}
