package app.ui.swipe

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt
import p0.j0_2
import p0.k0_2

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SwipeDismissBox(
    initialValue: k0_2 = k0_2.Default,
    threshold: Dp,
    modifier: Modifier = Modifier,
    dismissDirections: Set<j0_2> = setOf(j0_2.EndToStart, j0_2.StartToEnd),
    enabled: Boolean = true,
    onStateChange: (k0_2) -> Unit = NoOpStateChange,
    backgroundContent: @Composable (RowScope.() -> Unit)? = null,
    dismissContent: @Composable RowScope.() -> Unit
) {
    val density = LocalDensity.current
    val currentValue = remember { mutableStateOf(k0_2.Default) }
    val state = remember {
        androidx.compose.foundation.gestures.AnchoredDraggableState(
            initialValue = initialValue,
            positionalThreshold = HalfOffsetMapper,
            velocityThreshold = { with(density) { threshold.toPx() } },
            animationSpec = androidx.compose.animation.core.spring(),
            confirmValueChange = {
                if (it != currentValue.value) {
                    currentValue.value = it
                    onStateChange(it)
                }
                true
            }
        )
    }
    BoxWithConstraints(modifier) {
        val width = constraints.maxWidth.toFloat()
        val anchors = DraggableAnchors<k0_2> {
            if (j0_2.EndToStart in dismissDirections) {
                k0_2.DismissedToStart at -width
            }
            k0_2.Default at 0f
            if (j0_2.StartToEnd in dismissDirections) {
                k0_2.DismissedToEnd at width
            }
        }
        state.updateAnchors(anchors)
        val absoluteOffsetModifier = Modifier.anchoredDraggable(
            state = state,
            orientation = Orientation.Horizontal,
            enabled = enabled,
            // Drag direction is reversed in right-to-left layouts
            reverseDirection = LocalLayoutDirection.current == LayoutDirection.Rtl
        )

        Box(modifier = absoluteOffsetModifier) {
            if (backgroundContent != null) {
                Row(Modifier.matchParentSize()) {
                    backgroundContent()
                }
            }
            Row(modifier = Modifier.offset {
                IntOffset(
                    x = state.requireOffset().roundToInt(),
                    y = 0
                )
            }) {
                dismissContent()
            }
        }
    }
}
