/*
 * Draws a card with 16 dp side margins holding a transparent clickable surface, so the card's look
 * shows through while taps go to onClick.
 */
package app.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui3.ContentCard

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionButton(onClick: () -> Unit) {
    ContentCard(Modifier.padding(horizontal = 16.dp), 16.dp) {
        // The surface's content comes from a shared lambda in ContentSingletons, so the same
        // instance is reused on every recomposition.
        Surface(onClick = onClick, color = Color.Transparent, content = ContentSingletons.contentLambda)
    }
}
