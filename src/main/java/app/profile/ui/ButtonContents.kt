/*
 * Holds the label for the button in AddToCollectionButton: one centered line of the R.string.added
 * text.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mushroom.identifier.app.R

internal object ButtonContents {
    /**
     * The value has the RowScope lambda type that Button's content slot takes. The fixed 290.dp
     * width and maxLines = 1 keep longer text on one line.
     */
    val buttonContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.added),
                modifier = Modifier.width(290.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
}
