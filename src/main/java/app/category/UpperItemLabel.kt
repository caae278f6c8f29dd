/*
 * Renders a header block's resolved text in semibold uppercase, inset 16 dp on each side.
 */
package app.category

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.res.resolve
import app.ui2.AppThemeColors
import app.objectinfo.ui.InfoItem

@Composable
fun UpperItemLabel(item: InfoItem.TextSection.HeaderBlock) {
    // Kotlin's uppercase() uses the invariant locale, so the casing ignores device language rules;
    // unlike ItemLabel, this text is only as wide as its content.
    Text(
        item.text.resolve().uppercase(),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = AppThemeColors.textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp,
    )
}
