package app.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.components.IconWithWord

// An icon of the app's drawables as a button, in the icon's own colours, with its description as its word (the
// icon's modifier, such as its dimming, holds for both).
@Composable
fun AppIconButton(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    // modifier sizes and places the button's touch area; iconModifier reaches only the icon inside
    // it, so dimming there leaves the touch area as is.
    IconButton(onClick = onClick, modifier = modifier) {
        IconWithWord(painterResource(iconRes), contentDescription, Color.Unspecified, iconModifier)
    }
}
