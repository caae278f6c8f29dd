package app.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import ui.model.UiText
import ui.util.getString

// The text as a screen shows it.
@Composable
fun UiText.resolve(): CharSequence = getString(LocalContext.current)
