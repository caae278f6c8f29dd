/*
 * Draws a full-width top bar, kept below the status bar, with a close icon, a one-line title and a
 * button. It is a class that is itself a composable function type, so callers invoke the instance.
 * Each click becomes a CollectionEvent passed to onAction: the icon goes through RefreshAction and
 * the button through SettingsAction. The enabled flag affects only the button, so the icon is
 * always clickable.
 */
package app.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.collection.ui.CollectionEvent
import app.ui.text.AppText
import app.ui.toolbar.IconButton
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

class BannerActionRow(val onAction: (CollectionEvent) -> Unit, val enabled : Boolean) : @Composable () -> Unit{
    @Composable
    override fun invoke() {
        Box(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {

            // The row has a fixed 64.dp height and vertically centred children, with the 10.dp
            // side padding applied inside the full width.
            Row (modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // remember keyed on onAction keeps one RefreshAction across recompositions and
                // builds a new one only when onAction changes.
                IconButton(
                    imageVector = Icons.Filled.Close,
                    onClick = remember(onAction) { RefreshAction(onAction) }
                )
                Spacer(modifier = Modifier.width(10.dp))
                // weight(1f) gives the title whatever width the icon, spacers and button leave,
                // and a long title is cut to one ellipsized line.
                AppText(
                    text = stringResource(R.string.collection_select_title),
                    modifier = Modifier.weight(1f),
                    color = AppThemeColors.textPrimary,
                    letterSpacing = 1.sp,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.W900,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(12.dp))
                // When enabled is false, the disabled colours apply and clicks are ignored.
                Button(
                    onClick = remember(onAction) { SettingsAction(onAction) },
                    modifier = Modifier,
                    enabled = enabled,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF895327),
                        contentColor = Color.Gray,
                        disabledBackgroundColor = Color(0x7A895327),
                        disabledContentColor = Color.Gray.copy(alpha = 0.52f)
                    )
                ) { ButtonTextSingletons.lambda(this) }
            }

        }
    }
}
