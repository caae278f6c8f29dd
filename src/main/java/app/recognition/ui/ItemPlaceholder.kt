/*
 * Shows LoaderScreen with 45dp top padding and showBackground set to false, used as the content of
 * a single lazy list item.
 */
package app.recognition.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.loader.LoaderScreen

@Composable
internal fun ItemPlaceholder() {
    LoaderScreen(Modifier.padding(top = 45.dp), showBackground = false)
}
