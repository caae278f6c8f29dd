package app.banner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import mushroom.identifier.app.R

/**
 * One shared lambda instance, so callers pass the same object on every recomposition.
 */
object ButtonTextSingletons {
    // the label of the selection bar's next-step button
    val lambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.collection_move_next))
    }
}
