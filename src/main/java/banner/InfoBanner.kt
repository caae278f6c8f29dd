/*
 * A clickable card with a bold title and a secondary line of text, both from resources, in the
 * app's card colours. The whole card is the tap target, and the click goes to the caller.
 */
package banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

// The Home tab's banner for Plantum, the plant identifier
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InfoBanner(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // A Material Card with onClick is experimental, hence the opt-in. It has a 1dp white border
    // and 20dp rounded corners.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, Color.White),
        backgroundColor = AppThemeColors.cardSurface,
    ) {
        // The card has 16dp of padding inside, and the title and text stack with no extra gap
        // between them.
        Column(Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.home_plantum_title),
                color = AppThemeColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // The body text has no line limit and wraps as long as it needs.
            Text(
                text = stringResource(R.string.home_plantum_text),
                color = AppThemeColors.textSecondary,
                fontSize = 14.sp,
            )
        }
    }
}
