/*
 * Keeps the button label as one stored RowScope lambda, so ErrorScreen passes the same instance to
 * Button on each composition.
 */
package app.profile.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

// Label shown inside the retry button of the error screen
object RetryButtonContent {
    /**
     * White 14sp text sits on the primary-colored background that ErrorScreen gives the button.
     */
    val ButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.profile_something_went_wrong),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}
