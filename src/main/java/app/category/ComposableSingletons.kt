/*
 * Defines a single empty-state composable, kept as a lambda in an object so it is built once and
 * can be passed wherever a composable slot is expected. It stacks a text column over an
 * illustration inside a Box, and the column pairs a help icon with a bold prompt, followed by a
 * smaller explanatory line.
 */
package app.category

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import androidx.compose.ui.text.font.FontWeight
import mushroom.identifier.app.R

internal object ComposableSingletons {
	val emptyStateLambda: @Composable () -> Unit = {
		Box {
			// Drawn first, so the column below paints over it; it is pinned to the bottom-end
			// corner rather than filling the Box.
			Image(
				painter = painterResource(R.drawable.img_no_capture),
				contentDescription = null,
				modifier = Modifier.align(Alignment.BottomEnd)
			)

			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 16.dp, vertical = 24.dp)
			) {
				Row {
					Image(
						painter = painterResource(R.drawable.ic_help),
						contentDescription = null,
						modifier = Modifier.size(24.dp)
					)

					Spacer(Modifier.width(8.dp))

					Text(
						text = stringResource(R.string.tap_to_capture_mushroom),
						color = AppThemeColors.textPrimary,
						fontSize = 16.sp,
						fontWeight = FontWeight.Bold
					)
				}

				// Separates the icon-and-prompt row from the explanation beneath it.
				Spacer(Modifier.height(12.dp))

				Text(
					text = stringResource(R.string.no_mushroom_captured),
					color = AppThemeColors.textPrimary,
					fontSize = 14.sp,
					lineHeight = 20.sp
				)
			}
		}
	}
}
