/*
 * Shows a floating subscription banner plate that the user can fling away sideways or downward,
 * driven by a BannerState from the caller. FloatingSubsBannerPlate turns that state into a
 * MutableTransitionState and, unless the state is Hidden, passes it to BannerContent.
 * BannerContent stacks two AnchoredDraggableStates on one box and moves the plate by both of their
 * offsets. When either drag settles at its Swiped anchor, ValueChangeForwarder reports
 * BannerAction.Dismiss.
 */
package ui.banner.floating

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideIn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun FloatingSubsBannerPlate(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    state: BannerState,
    onAction: (BannerAction) -> Unit,
    isRtl: Boolean = true,
    onPlateClicked: () -> Unit
) {
    // Remembered once, so the first state only decides whether the plate starts already visible;
    // later changes reach it through targetState below.
    val visibleState = remember { MutableTransitionState(state == BannerState.Shown) }

    // Hidden removes the content at once, with no exit animation; going from Shown to Initial
    // keeps it composed and plays the shrink exit.
    if (state != BannerState.Hidden) {
        BannerContent(
            modifier = modifier,
            visible = visible,
            visibleState = visibleState,
            onAction = onAction,
            onPlateClicked = onPlateClicked,
        )
    }

    // For Initial the content is composed but invisible, so this 106 dp spacer holds its place.
    if (state == BannerState.Initial) {
        Box(modifier = modifier) {
            Spacer(modifier = Modifier.height(106.dp))
        }
    }

    // Set on every recomposition, so going from Initial to Shown runs the fade-and-slide enter.
    visibleState.targetState = state == BannerState.Shown

    // Keyed on isRtl, so Show is sent on first composition and again each time isRtl becomes true.
    LaunchedEffect(isRtl) {
        if (isRtl) onAction(BannerAction.Show)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BannerContent(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    visibleState: MutableTransitionState<Boolean>,
    onAction: (BannerAction) -> Unit,
    onPlateClicked: () -> Unit
) {
    val density = LocalDensity.current

    // Leaving the default anchor in either direction closes the banner.
    val horizontalSwipeState = remember {
        // Captured once inside remember, so the value stays the same if density later changes.
        // Flings faster than 100 dp per second move to the next anchor, e.g. 200 px/s at density
        // 2.
        val padding = density.run { 100.dp.toPx() }
        // HalfScaleFunction gets the distance between anchors, so a slow drag must pass halfway,
        // e.g. 200 px of a 400 px width, to dismiss.
        AnchoredDraggableState(
            initialValue = EditProfileAction.Default,
            positionalThreshold = HalfScaleFunction,
            velocityThreshold = ConstantFloatSupplier(padding),
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay(),
            confirmValueChange = ValueChangeForwarder { onAction(BannerAction.Dismiss) },
        )
    }
    val verticalSwipeState = remember {
        // Same as the horizontal state, but a 30 dp velocity threshold dismisses on slower
        // downward flings.
        val overLength = density.run { 30.dp.toPx() }
        AnchoredDraggableState(
            initialValue = EditProfileAction.Default,
            positionalThreshold = HalfScaleFunction,
            velocityThreshold = ConstantFloatSupplier(overLength),
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay(),
            confirmValueChange = ValueChangeForwarder { onAction(BannerAction.Dismiss) },
        )
    }

    BoxWithConstraints(modifier = modifier) {
        // Anchors are rebuilt on each recomposition, so Swiped sits one full width or height away
        // and pushes the plate fully out.
        val width = constraints.maxWidth.toFloat()
        val height = constraints.maxHeight.toFloat()

        horizontalSwipeState.updateAnchors(
            DraggableAnchors {
                EditProfileAction.Default at 0f
                EditProfileAction.Swiped at width
            }
        )
        verticalSwipeState.updateAnchors(
            DraggableAnchors {
                EditProfileAction.Default at 0f
                EditProfileAction.Swiped at height
            }
        )

        // Local layout direction, separate from the isRtl parameter; offset moves positive x
        // leftward under RTL, so the drag is reversed to match.
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

        Box(
            modifier = Modifier
                .anchoredDraggable(
                    state = horizontalSwipeState,
                    orientation = Orientation.Horizontal,
                    enabled = true,
                    reverseDirection = isRtl,
                )
                .anchoredDraggable(
                    state = verticalSwipeState,
                    orientation = Orientation.Vertical,
                    enabled = true,
                )
        ) {
            Box(
                modifier = Modifier.offset {
                    // Offsets are read during placement, so dragging moves the plate without
                    // recomposition; requireOffset needs the anchors set above.
                    IntOffset(
                        x = horizontalSwipeState.requireOffset().roundToInt(),
                        y = verticalSwipeState.requireOffset().roundToInt(),
                    )
                }
            ) {
                AnimatedVisibility(
                    visibleState = visibleState,
                    enter = fadeIn(
                        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)
                    ) + slideIn(
                        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)
                    ) {
                        // The enter slide starts 30 dp below its final position, whatever the
                        // plate size.
                        IntOffset(x = 0, y = density.run { 30.dp.roundToPx() })
                    },
                    exit = shrinkVertically(
                        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
                    ),
                ) {
                    SubsBannerPlate(visible = visible, onClick = onPlateClicked)
                }
            }
        }
    }
}
