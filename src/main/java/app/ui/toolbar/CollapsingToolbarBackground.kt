package app.ui.toolbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.onebone.toolbar.CollapsingToolbarState

// The toolbar of a screen with a header image (the object info): expanded it leaves the image under it uncovered
// (the image's height less the rounded top of the content), collapsed it keeps the height of the top bar.
@Composable
fun CollapsingToolbarBackground(toolbarState: CollapsingToolbarState) {
    val statusBar = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // the collapsing toolbar takes its smallest child's height as its collapsed height, its tallest's as expanded
    Spacer(Modifier.fillMaxWidth().height(statusBar + BarHeight.dp))
    Spacer(Modifier.fillMaxWidth().height(statusBar + 290.dp - 32.dp))
}
