/*
 * Builds an extended floating action button on the Material FloatingActionButton. One remembered
 * MutableTransitionState drives both the leading spacer and the label, so they appear and
 * disappear together. Each composition sets its target to expanded, and AnimatedVisibility
 * animates toward it.
 */
package app.fab

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Floating action button that always shows [icon] and, when [text] is given, animates the label
 * in and out beside it following [expanded]. [initiallyExpanded] is the label's starting state.
 */
@Composable
fun ExtendedFloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small.copy(CornerSize(50)),
    containerColor: Color = MaterialTheme.colors.secondary,
    contentColor: Color = contentColorFor(containerColor),
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    icon: @Composable () -> Unit,
    text: (@Composable () -> Unit)? = null,
    expanded: Boolean = true,
    initiallyExpanded: Boolean = true,
) {
    // Arguments are passed by position, so their order must match FloatingActionButton's: onClick,
    // modifier, interactionSource, shape, background colour, content colour, elevation.
    FloatingActionButton(onClick, modifier, interactionSource, shape, containerColor, contentColor, elevation) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Remembered visibility state shared by both animated parts
            val visibleState = remember { MutableTransitionState(initiallyExpanded) }
            if (text != null) {
                // The 16 dp leading gap exists only with a label, so a button without text is just
                // its icon.
                AnimatedVisibility(visibleState) { Spacer(Modifier.width(16.dp)) }
            }
            icon()
            if (text != null) {
                AnimatedVisibility(visibleState) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Spacer(Modifier.width(8.dp))
                        text()
                        Spacer(Modifier.width(16.dp))
                    }
                }
            }
            // Setting targetState during composition starts the transition; when initiallyExpanded
            // differs from expanded, the label animates on first show.
            visibleState.targetState = expanded
        }
    }
}
