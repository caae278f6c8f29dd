/*
 * Shows a string resource as semibold 16sp text in the primary theme color. The 16dp horizontal
 * padding is chained after the caller's modifier, so it sits inside any size or background the
 * caller set.
 */
package app.category

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors

@Composable
fun PaddedIcon(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
) {
    Text(
        text = stringResource(id = labelRes),
        modifier = modifier.padding(horizontal = 16.dp),
        color = AppThemeColors.textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
