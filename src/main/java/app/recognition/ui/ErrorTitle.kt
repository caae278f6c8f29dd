/*
 * Renders the error_loading_objects string as normal-weight grey 16sp text; reading it through
 * stringResource makes it follow the current locale and configuration.
 */
package app.recognition.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

@Composable
internal fun ErrorTitle() {
    Text(
        text = stringResource(R.string.error_loading_objects),
        color = Color(0xFF8C8C8C),
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    )
}
