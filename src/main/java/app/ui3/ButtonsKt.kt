/*
 * An elevated card holding a transparent clickable surface.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionButton(onClick: () -> Unit) = ContentCard(
    modifier = Modifier.padding(horizontal = 16.dp),
    elevation = 16.dp
) {
    // Transparent, so the card shows through; the clickable Surface overload needs
    // ExperimentalMaterialApi, hence the opt-in above, and its content is the fixed lambda_weight.
    Surface(
        onClick = onClick,
        color = Color.Transparent,
        content = ComposableSingletonsProfile.lambda_weight
    )
}
