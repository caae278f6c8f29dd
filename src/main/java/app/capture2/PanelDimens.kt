package app.capture2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The bottom panel of the capture and crop screens.
object PanelDimens {
    // what the snackbar keeps free above the screen's bottom: the panel
    val bottomSpacing = 132.dp
}

val capturePanelSpacerHeight = 116.dp

val capturePanelBrush = Brush.verticalGradient(listOf(Color(0xFFF7F3ED), Color(0xFFEDE6DA)))
