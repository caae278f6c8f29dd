/*
 * Lays out one full-width row: a bold title that takes all the width left over, then two icon
 * buttons 12 dp apart. Each button reports its click to the caller as one MyMushroomsTabActionUi
 * value through onAction, and the composable holds no state of its own.
 */
package ui.actionbutton

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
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
import app.galvetia.MyMushroomsTabActionUi
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

// The tab's top bar, under the status bar: its title, the snap history button and the account button.
@Composable
fun ToolbarContent(
    modifier: Modifier,
    onAction: (MyMushroomsTabActionUi) -> Unit,
) {
    // The status bar inset is read on each composition and added to the top padding, so the row
    // sits below the status bar rather than under it; the other three sides get spacing alone.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Row(
        modifier = modifier.fillMaxWidth().padding(spacing, statusBarHeight + spacing, spacing, spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title every width the buttons leave, so both buttons are pushed to
        // the row's end and a long title shrinks or wraps before they move.
        Text(
            text = stringResource(R.string.galvetia),
            modifier = Modifier.weight(1f),
            color = AppThemeColors.titleColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        // Reports MyMushroomsTabActionUi.BelriLiaBtnClicked and does nothing else; the caller
        // decides what the action leads to.
        IconButton(
            icon = painterResource(R.drawable.ic_user_cog),
            contentDescription = stringResource(R.string.ss_nav_history),
            onClick = { onAction(MyMushroomsTabActionUi.BelriLiaBtnClicked) },
        )
        Spacer(Modifier.width(12.dp))
        // Placed last, so it ends the row.
        IconButton(
            icon = painterResource(R.drawable.ic_settings_settings_items),
            contentDescription = stringResource(R.string.settings),
            onClick = { onAction(MyMushroomsTabActionUi.AccountSettingsBtnClicked) },
        )
    }
}
