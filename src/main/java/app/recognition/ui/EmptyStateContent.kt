/*
 * Shows the empty-result message in a padded, horizontally centered column: a bold 20sp heading
 * from at_least_one_object_should_be_recognized, then a 16sp explanation from
 * red_and_green_circles_indicate_r_and_w_objects.
 */
package app.recognition.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R
import app.ui2.AppThemeColors

@Composable
internal fun EmptyStateContent() {
    Column(
        modifier = Modifier
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 100dp spacer above and the 38dp spacer below set how far the message sits from the
        // column's top and bottom.
        Spacer(modifier = Modifier.height(100.dp))
        Text(
            text = stringResource(id = R.string.at_least_one_object_should_be_recognized),
            color = AppThemeColors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // TextAlign.Center is needed because the column centers only each child's box, not the
        // wrapped lines inside a multi-line text.
        Text(
            text = stringResource(id = R.string.red_and_green_circles_indicate_r_and_w_objects),
            color = Color(0xFF746B50),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(38.dp))
    }
}
