/*
 * Renders a result entry: the object's name in large, bold, centered text and, when its
 * probability maps to a known ResultLevel, a pill showing that probability as a whole percentage.
 * ResultItem converts the probability and picks the first level whose range contains it.
 * PercentageIndicator then draws the pill in that level's border and text colors.
 */
package app.category

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.objectinfo.ui.InfoItem
import app.ui2.AppThemeColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import kotlin.math.roundToInt
import mushroom.identifier.app.R

@Composable
fun PercentageIndicator(
	percentage: Int?,
	level: ResultLevel
) {
	// Outer white ring; the 2 dp padding leaves a gap of chip background before the inner ring,
	// which is drawn in the level's color.
	Box(
		modifier = Modifier
			.background(AppThemeColors.chipBackground, CircleShape)
			.border(2.dp, Color.White, CircleShape)
			.padding(2.dp)
	) {
		Row(
			modifier = Modifier
				.border(2.dp, level.borderColor, CircleShape)
				.padding(horizontal = 12.dp, vertical = 5.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			Text(
				text = stringResource(R.string.probability),
				color = AppThemeColors.textSecondary,
				fontSize = 14.sp,
				fontWeight = FontWeight.Medium
			)

			Spacer(Modifier.width(4.dp))

			Text(
				text = "$percentage%",
				color = level.textColor,
				fontSize = 14.sp,
				fontWeight = FontWeight.Medium
			)
		}
	}
}

@Composable
fun ResultItem(item: InfoItem.ObjectInResultName) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = 16.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Text(
			text = item.name,
			color = AppThemeColors.textPrimary,
			fontSize = 24.sp,
			fontWeight = FontWeight.Bold
		)

		// The indicator is shown only when the percentage falls into one of the known levels.
		item.probability
			?.times(100)
			?.takeUnless { it.isNaN() }?.roundToInt()
			?.let { percentage ->
				ResultLevel.levels.firstOrNull { percentage in it.range }
					?.let { level ->
						Spacer(Modifier.height(8.dp))

						// The percentage is the probability times 100, rounded, so 0.873 gives
						// 87.3 and then 87. NaN is dropped first because roundToInt throws on it,
						// and when several level ranges contain the value, the earliest one in
						// ResultLevel.levels is used.
						PercentageIndicator(
							percentage = percentage,
							level = level
						)
					}
			}
	}
}
