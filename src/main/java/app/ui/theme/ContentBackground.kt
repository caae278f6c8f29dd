package app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// The background of a screen's content sheet over its header image (the object info).
val ContentBackgroundBrush: Brush = Brush.verticalGradient(listOf(Color(0xFFFDF9F2), Color(0xFFF6F1E3)))
