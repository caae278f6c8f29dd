package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

// A toolbar's icon button (close, back) drawn from a drawable.
@Composable
fun ToolbarIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    tint: Color,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier.size(40.dp)) {
        Icon(painter = painterResource(iconRes), contentDescription = null, tint = tint)
    }
}
