/*
 * Draws two toolbar-style controls with Compose Material: a full-width bar that hosts
 * ToolbarContent and passes its actions through, and a small clickable white rounded surface that
 * shows an icon. The enabled flag only changes how the bar looks, because ToolbarContent receives
 * onAction either way.
 */
package ui.actionbutton

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.painter.Painter
import app.components.IconWithWord
import app.galvetia.MyMushroomsTabActionUi
import shadow.defaultShadow

val buttonColor = Color(0xFFF6EAE6)
val spacing = 16.dp

@Composable
internal fun ActionButton(
    onAction: (MyMushroomsTabActionUi) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = if (enabled) buttonColor else Color.Transparent,
        elevation = if (enabled) 4.dp else 0.dp
    ) {
        ToolbarContent(
            modifier = Modifier.fillMaxWidth(),
            onAction = onAction
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    icon: Painter,
    contentDescription: String? = null,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minWidth = 44.dp, minHeight = 36.dp)
            .defaultShadow(elevation = 4.dp, cornerRadius = 16.dp),
        shape = RoundedCornerShape(16.dp),
        color = Color.White
    ) {
        IconWithWord(icon, contentDescription, Color.Unspecified, Modifier.padding(horizontal = 6.dp))
    }
}
