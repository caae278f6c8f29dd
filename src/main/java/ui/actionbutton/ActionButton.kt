package ui.actionbutton

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import L0.v_2
import O0.b_2
import ui.shadow.indentShadow

val buttonColor = Color(0xFFF6EAE6)
val spacing = 16.dp

@Composable
internal fun ActionButton(
    onAction: (BaseAction) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = if (enabled) buttonColor else v_2.f,
        elevation = if (enabled) 4.dp else 0.dp
    ) {
        Toolbar(
            modifier = Modifier.fillMaxWidth(),
            onAction = onAction
        )
    }
}

@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    icon: b_2,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(width = 44.dp, height = 36.dp)
            .indentShadow(12.dp, 16.dp, 4.dp),
        shape = RoundedCornerShape(16.dp),
        color = v_2.c
    ) {
        Image(
            painter = icon,
            contentDescription = null
        )
    }
}
