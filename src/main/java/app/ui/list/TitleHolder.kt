/*
 * Holds the empty-state text block shown inside IconLabel's card: a centred bold title with a
 * centred explanation below it, both taken from string resources.
 */
package app.ui.list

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
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

object TitleHolder {
    /**
     * Created once with the object, so IconLabel passes the same content lambda on every
     * recomposition.
     */
    val titleComposable: @Composable () -> Unit = {
        Column(
            Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With the column's 16dp padding, the title starts 76dp below the card's top, the edge
            // that IconLabel draws its image over.
            Spacer(Modifier.height(60.dp))
            Text(
                stringResource(R.string.snap_history_empty_title),
                color = AppThemeColors.titleText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.snap_history_empty_text),
                color = Color(0xFF7F765C),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            // Together with the column's 16dp padding, this leaves 40dp below the explanation.
            Spacer(Modifier.height(24.dp))
        }
    }
}
