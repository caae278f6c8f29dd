package app.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// A button showing one drawable, in its own colours, with its description as its word.
@Composable
fun ImageButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    // onClick and modifier go to IconButton, which gives the touch area and the ripple.
    IconButton(onClick = onClick, modifier = modifier) {
        // Color.Unspecified applies no tint, which is how the drawable keeps its own colours.
        IconWithWord(painterResource(iconRes), contentDescription, Color.Unspecified)
    }
}

// The icon of a button that shows an image only, and under it the button's word: the app's images are stand-in
// art, one plain shape each (README, "Stand-in art"), which does not say what the button does.
@Composable
fun IconWithWord(painter: Painter, word: String?, tint: Color, modifier: Modifier = Modifier) {
    // With a null word only the icon shows, and the button has no text for accessibility.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(painter, contentDescription = null, tint = tint) // the word below names the button
        // dark on a light ground, it reads over the camera's picture as over the app's pages; wider than a small
        // button, it stands out of it on both sides
        if (word != null) Text(
            word,
            modifier = Modifier.wrapContentWidth(unbounded = true)
                .background(Color(0xCCFFFFFF), RoundedCornerShape(4.dp)).padding(horizontal = 4.dp),
            color = Color(0xFF232126),
            fontSize = 10.sp,
            maxLines = 1,
        )
    }
}
