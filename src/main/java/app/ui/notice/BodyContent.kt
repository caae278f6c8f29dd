/*
 * Shows the notice body as an InfoColumn, inset on every side by the xxlarge_padding dimension
 * resource.
 */
package app.ui.notice

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import mushroom.identifier.app.R

@Composable
fun BodyContent() {

    InfoColumn(
        modifier = Modifier.padding(dimensionResource(R.dimen.xxlarge_padding))
    )
}
