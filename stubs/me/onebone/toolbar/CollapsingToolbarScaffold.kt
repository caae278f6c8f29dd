// Stands in for me.onebone:toolbar-compose (CollapsingToolbarScaffold), which the registry does not serve: the
// members the app calls. The toolbar is as tall as its tallest child when expanded and as its shortest when
// collapsed; its children are placed at its top, the body right under it. With ExitUntilCollapsed, scrolling the
// body up first collapses the toolbar, scrolling down expands it once the body is back at its top.
package me.onebone.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

@Stable
class CollapsingToolbarState {
    private var minHeight by mutableIntStateOf(0)
    private var maxHeight by mutableIntStateOf(Int.MAX_VALUE)
    internal var height by mutableIntStateOf(Int.MAX_VALUE)
        private set

    // 1 expanded, 0 collapsed
    val progress: Float
        get() = if (maxHeight <= minHeight) 0f else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    internal fun updateBounds(min: Int, max: Int) {
        minHeight = min
        maxHeight = max
        height = height.coerceIn(min, max)
    }

    // changes the height by delta pixels (within its bounds); returns the part used
    internal fun dispatchRawDelta(delta: Float): Float {
        val old = height
        height = (height + delta.roundToInt()).coerceIn(minHeight, maxHeight)
        return (height - old).toFloat()
    }
}

@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState =
    remember { CollapsingToolbarScaffoldState(CollapsingToolbarState()) }

enum class ScrollStrategy {
    ExitUntilCollapsed,
}

private class ExitUntilCollapsedConnection(private val state: CollapsingToolbarState) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
        if (available.y < 0) Offset(0f, state.dispatchRawDelta(available.y)) else Offset.Zero

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        if (available.y > 0) Offset(0f, state.dispatchRawDelta(available.y)) else Offset.Zero
}

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable () -> Unit,
    body: @Composable () -> Unit,
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState, scrollStrategy) { ExitUntilCollapsedConnection(toolbarState) }
    Layout(contents = listOf(toolbar, body), modifier = modifier.nestedScroll(connection)) { (toolbarParts, bodyParts), constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val toolbarPlaceables = toolbarParts.map { it.measure(loose.copy(maxHeight = Constraints.Infinity)) }
        toolbarState.updateBounds(toolbarPlaceables.minOfOrNull { it.height } ?: 0, toolbarPlaceables.maxOfOrNull { it.height } ?: 0)
        val toolbarHeight = toolbarState.height
        val bodyPlaceables = bodyParts.map {
            it.measure(loose.copy(maxHeight = (constraints.maxHeight - toolbarHeight).coerceAtLeast(0)))
        }
        val width = (toolbarPlaceables + bodyPlaceables).maxOfOrNull { it.width }?.coerceIn(constraints.minWidth, constraints.maxWidth)
            ?: constraints.minWidth
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight
        else toolbarHeight + (bodyPlaceables.maxOfOrNull { it.height } ?: 0)
        layout(width, height) {
            toolbarPlaceables.forEach { it.placeRelative(0, 0) }
            bodyPlaceables.forEach { it.placeRelative(0, toolbarHeight) }
        }
    }
}
