/*
 * Stacks IconWithLabel above CaptureLabel in a padded, horizontally centered column. CaptureLabel
 * is shown only while expanded is true.
 */
package app.capture2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ExpandableContent(expanded: Boolean) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconWithLabel()
        // When expanded is false, only the icon row is laid out and the column shrinks to it.
        if (expanded) {
            CaptureLabel()
        }
    }
}
