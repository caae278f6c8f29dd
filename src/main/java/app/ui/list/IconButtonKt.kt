/*
 * Draws a 54dp-tall extended floating action button in the app's action colour, with the shared
 * camera icon and identify label from ItemIcons.
 */
package app.ui.list

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.fab.ExtendedFloatingActionButton
import app.ui2.AppThemeColors

@Composable
internal fun IconButton(
	modifier: Modifier = Modifier,
	enabled: Boolean,
	onClick: () -> Unit
) {
	// enabled is only forwarded as expanded, and nothing here stops onClick from firing.
	ExtendedFloatingActionButton(
		onClick = onClick,
		modifier = modifier.height(54.dp),
		containerColor = AppThemeColors.actionButtonColor,
		contentColor = Color.Gray,
		icon = ItemIcons.iconComposable,
		text = ItemIcons.labelComposable,
		expanded = enabled
	)
}
