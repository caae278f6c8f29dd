/*
 * Draws a clickable circle, 40.dp wide, around an icon; both toolbars build their back and menu
 * buttons from it.
 */
package app.ui.toolbar

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IconButton(
    modifier: Modifier = Modifier.Companion,
    imageVector: ImageVector,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // enabled only chooses the fill, a fixed colour when true and Color.Transparent when false.
    // onClick goes to the Surface in both cases.
    val contentColor = if (enabled) Color(0xB8FFFFFF) else Color.Transparent
    Surface(
        onClick = onClick,
        modifier = modifier.size(40.dp),
        shape = CircleShape,
        color = contentColor,
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = null,
            modifier = Modifier.padding(6.dp),
        )
    }
}
