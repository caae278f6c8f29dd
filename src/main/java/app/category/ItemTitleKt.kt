/*
 * Shows an object's name as a bold 24 sp heading across the full width, inset 16 dp on each side.
 */
package app.category

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.objectinfo.ui.InfoItem
import app.ui2.AppThemeColors

@Composable
fun ItemTitle(item: InfoItem.ObjectName) {
    // Applying fillMaxWidth before padding takes the insets out of the full width instead of
    // adding to it.
    Text(
        item.name,
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        color = AppThemeColors.textPrimary,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold
    )
}
