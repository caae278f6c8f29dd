package app.recognition.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ItemPlaceholder() {
    Loader(Modifier.padding(top = 45.dp))
}
