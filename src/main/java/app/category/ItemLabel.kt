/*
 * Renders a description block's text as full-width body copy, inset 16 dp on each side, and
 * resolves the block's text value during composition.
 */
package app.category

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.res.resolve
import app.ui2.AppThemeColors
import app.objectinfo.ui.InfoItem

@Composable
fun ItemLabel(item: InfoItem.TextSection.DescriptionBlock) {
    // Because fillMaxWidth comes before padding, the text takes the full width while its content
    // sits 16 dp in from each edge.
    Text(
        item.text.resolve(),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        fontSize = 16.sp,
        color = AppThemeColors.textPrimary,
        lineHeight = 22.sp,
    )
}
