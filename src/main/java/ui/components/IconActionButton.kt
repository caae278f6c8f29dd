/*
 * Wraps one icon in a clickable Material Surface with rounded corners and a translucent white
 * fill. The click goes straight to onClick, and the description goes along with the icon to
 * IconWithWord.
 */
package ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.components.IconWithWord

// A rounded button with an icon (the gallery's close button) and its description as its word.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IconActionButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    // defaultMinSize keeps the button at least 40 by 40 dp; with a 20 dp corner radius that
    // minimum is drawn as a circle, and wider content stretches it into a pill.
    Surface(
        onClick = onClick,
        modifier = modifier.defaultMinSize(40.dp, 40.dp),
        shape = RoundedCornerShape(20.dp),
        color = Color(0xB8FFFFFF),
    ) {
        // At the 40 dp minimum, 8 dp of padding on each side leaves 24 dp for the icon.
        IconWithWord(painterResource(iconRes), contentDescription, Color.Unspecified, Modifier.padding(8.dp))
    }
}
