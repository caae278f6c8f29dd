/*
 * Draws a DateItem's resolved date as a full-width 12sp semibold heading in the section title
 * colour, inset 16dp left and right and 8dp above and below.
 */
package app.ui.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.res.resolve
import app.belrilia.BelriLiaItem.DateItem
import app.ui2.AppThemeColors

@Composable
fun ItemRow(item: DateItem) {
	Text(
		item.date.resolve(), Modifier.fillMaxWidth().padding(16.dp, 8.dp, 16.dp, 8.dp),
		color = AppThemeColors.sectionTitle,
		fontSize = 12.sp,
		fontWeight = FontWeight.SemiBold
	)
}
