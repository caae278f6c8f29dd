/*
 * Holds one fixed composable lambda that draws a log-out row: an icon, a 12.dp gap, then a label
 * that fills the rest of the width.
 */
package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

object ComposableSingletonsProfile {

    /**
     * The row has a fixed height of 56.dp and centers its content vertically. The 20.dp horizontal
     * padding is applied inside that row, so the icon starts 20.dp in from the edge.
     */
    val lambda_weight: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .height(56.dp)
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_logout),
                contentDescription = null
            )
            Spacer(Modifier.width(12.dp))
            // weight 1f with fill = true gives the label all the width left after the icon and
            // spacer. Long text therefore wraps inside the row instead of running past the
            // padding.
            Text(
                text = stringResource(R.string.settings_log_out),
                modifier = Modifier.weight(
                    weight = 1f,
                    fill = true
                ),
                color = AppThemeColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
            )
        }
    }
}
