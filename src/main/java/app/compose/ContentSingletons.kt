/*
 * Holds the content that ActionButton puts inside its clickable surface: a fixed-height row with
 * the delete-account label. Keeping the lambda in an object means a single instance is shared
 * instead of a new one built per call.
 */
package app.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

internal object ContentSingletons {
    // Content of the action button: a single text row filling the available width
    val contentLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.height(56.dp).padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is 16 sp with W500 weight. The row centres it vertically in 56 dp and
            // insets it 20 dp from each side.
            Text(
                text = stringResource(R.string.edit_profile_delete_account),
                modifier = Modifier.weight(1.0F),
                color = AppThemeColors.buttonText,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
            )
        }
    }
}
