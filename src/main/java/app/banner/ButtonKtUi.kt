package app.banner

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.fab.ExtendedFloatingActionButton
import app.ui2.AppThemeColors

// The add-mushroom button of a collection; its label shows while enabled (the list is at its top).
@Composable
fun Button(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    ExtendedFloatingActionButton(
        onClick = onClick,
        modifier = modifier.height(54.dp),
        containerColor = AppThemeColors.actionButtonColor,
        contentColor = Color.White,
        icon = IconSingletons.iconLambda,
        text = IconSingletons.labelLambda,
        expanded = enabled,
    )
}
