/*
 * A white rounded card with the shared shadow, and a thin inset divider for separating rows.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import shadow.defaultShadow

/**
 * Surface around [content]: a white card with rounded corners ([elevation]) and the default shadow.
 */
@Composable
fun ContentCard(modifier: Modifier = Modifier, elevation: Dp = 24.dp, content: @Composable () -> Unit) {
    // elevation serves as the corner radius of both the shadow and the shape, so the shadow
    // follows the rounded outline. The Surface's own elevation stays at its default.
    Surface(
        modifier = modifier.defaultShadow(cornerRadius = elevation),
        shape = RoundedCornerShape(elevation),
        color = Color.White,
        content = content,
    )
}

@Composable
fun Divider() {
    // Inset 16dp on each side and half a dp thick, in a translucent grey.
    androidx.compose.material.Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = Color(0x66C8CCD0),
        thickness = 0.5.dp,
    )
}
