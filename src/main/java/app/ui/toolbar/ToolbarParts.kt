package app.ui.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import me.onebone.toolbar.CollapsingToolbarState

// The title of a top bar: one line.
@Composable
fun Title(modifier: Modifier = Modifier, title: String) {
    Text(
        text = title,
        modifier = modifier,
        color = AppThemeColors.textPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

// The toolbar of a CollapsingToolbarScaffold: height tall when expanded (content shows there), as tall as the
// top bar (BarHeight under the status bar) when collapsed.
@Composable
fun CollapsingToolbarSpace(
    modifier: Modifier = Modifier,
    height: Dp,
    toolbarState: CollapsingToolbarState,
    content: @Composable BoxScope.() -> Unit,
) {
    Spacer(Modifier.fillMaxWidth().statusBarsPadding().height(BarHeight.dp))
    Box(modifier.fillMaxWidth().height(height), content = content)
}

// True once the toolbar is collapsed all the way.
@Composable
fun rememberIsCollapsed(toolbarState: CollapsingToolbarState): State<Boolean> =
    remember(toolbarState) { derivedStateOf { toolbarState.progress == 0f } }
