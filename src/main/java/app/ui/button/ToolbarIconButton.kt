package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.components.IconWithWord

// A toolbar's icon button (close, back) drawn from a drawable, with its description as its word.
@Composable
fun ToolbarIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    tint: Color,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        // The caller's tint is passed through, whereas AppIconButton passes Color.Unspecified.
        IconWithWord(painterResource(iconRes), contentDescription, tint)
    }
}
