package app.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.collection.ui.CollectionEvent

// The top bar while mushrooms are being selected to move: close, the title, and the next step (enabled once one
// is selected).
@Composable
fun ActionRow(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onAction: (CollectionEvent) -> Unit,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color(0xFFF0EED0),
        elevation = 12.dp,
    ) {
        BannerActionRow(onAction, enabled)()
    }
}
