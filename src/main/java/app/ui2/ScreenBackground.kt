package app.ui2

import androidx.compose.ui.graphics.Color

// The background of the account screens.
val ScreenBackground = Color(0xFFE5E2C1)
