/*
 * Holds two fixed composable lambdas to reuse as slot content: a back-arrow icon with no content
 * description and a white edit label.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import mushroom.identifier.app.R

internal object ComposableSingletons {
    val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }

    /**
     * The RowScope receiver lets this lambda be passed where a Row-scoped slot is expected.
     */
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.account_edit),
            color = Color.White
        )
    }
}
