/*
 * Composable row that can be dragged horizontally between a centre anchor and up to two off-screen
 * anchors. The remembered AnchoredDraggableState drives the movement, and its offset shifts the
 * foreground content over a stationary background. Value changes pass through confirmValueChange,
 * which reports each distinct settled value once.
 */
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
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SwipeDismissBox(
    initialValue: DismissValue = DismissValue.Default,
    threshold: Dp,
    modifier: Modifier = Modifier,
    dismissDirections: Set<DismissDirection> = setOf(DismissDirection.EndToStart, DismissDirection.StartToEnd),
    enabled: Boolean = true,
    onStateChange: (DismissValue) -> Unit = NoOpStateChange,
    backgroundContent: @Composable (RowScope.() -> Unit)? = null,
    dismissContent: @Composable RowScope.() -> Unit
) {
    // The remembered state's velocity lambda captures the density from the first composition only.
    val density = LocalDensity.current
    // Holds the last reported value so repeats are ignored, and starts at initialValue so settling
    // there is never reported.
    val currentValue = remember { mutableStateOf(initialValue) }
    // rememberUpdatedState lets the remembered lambdas read the newest callback and threshold
    // without rebuilding the drag state.
    val currentOnStateChange = rememberUpdatedState(onStateChange)
    val currentThreshold = rememberUpdatedState(threshold)
    val state = remember {
        // Positional threshold is half the distance between anchors: with width 400 px, a release
        // past 200 px settles on the far anchor. The velocity threshold is the Dp threshold
        // converted to px per second on each read.
        androidx.compose.foundation.gestures.AnchoredDraggableState(
            initialValue = initialValue,
            positionalThreshold = HalfOffsetMapper,
            velocityThreshold = { with(density) { currentThreshold.value.toPx() } },
            snapAnimationSpec = androidx.compose.animation.core.spring(),
            decayAnimationSpec = androidx.compose.animation.core.exponentialDecay(),
            confirmValueChange = {
                if (it != currentValue.value) {
                    currentValue.value = it
                    currentOnStateChange.value(it)
                }
                true
            }
        )
    }
    BoxWithConstraints(modifier) {
        val width = constraints.maxWidth.toFloat()
        // Default always sits at 0. Offsets are bounded by the outermost anchors, so a disallowed
        // side cannot be dragged past 0.
        val anchors = DraggableAnchors<DismissValue> {
            if (DismissDirection.EndToStart in dismissDirections) {
                // EndToStart uses a negative offset, one full width to the left.
                DismissValue.DismissedToStart at -width
            }
            DismissValue.Default at 0f
            if (DismissDirection.StartToEnd in dismissDirections) {
                DismissValue.DismissedToEnd at width
            }
        }
        // Anchors are pushed on every composition so a width change moves them, and so the offset
        // exists before placement reads it.
        state.updateAnchors(anchors)
        val absoluteOffsetModifier = Modifier.anchoredDraggable(
            state = state,
            orientation = Orientation.Horizontal,
            enabled = enabled,
            // Drag direction is reversed in right-to-left layouts
            reverseDirection = LocalLayoutDirection.current == LayoutDirection.Rtl
        )

        // The gesture sits on the outer box, so drags that start over the background also move the
        // row.
        Box(modifier = absoluteOffsetModifier) {
            if (backgroundContent != null) {
                // Background fills the box behind the content and does not move.
                Row(Modifier.matchParentSize()) {
                    backgroundContent()
                }
            }
            // The lambda offset is read during placement, so dragging repositions the content
            // without recomposing it.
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
