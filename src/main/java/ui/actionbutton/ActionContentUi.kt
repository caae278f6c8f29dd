/*
 * Draws the tab's floating action button: a click first calls perform on the LocalAnalytics value,
 * then reports AddCollectionBtnClicked through onAction. enabled only decides whether the button
 * shows its text beside the icon.
 */
package ui.actionbutton

import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.galvetia.MyMushroomsTabActionUi
import app.ui2.AppThemeColors
import app.fab.ExtendedFloatingActionButton
import di2.LocalAnalytics
import mushroom.identifier.app.R

// The "new collection" button; its label shows while enabled (the grid is at its top).
@Composable
fun ActionContent(
    modifier: Modifier = Modifier,
    onAction: (MyMushroomsTabActionUi) -> Unit,
    enabled: Boolean,
) {
    // Read during composition, so the click lambda uses the value provided at this place in the
    // tree, not one looked up at click time.
    val clickFeedback = LocalAnalytics.current

    ExtendedFloatingActionButton(
        onClick = {
            clickFeedback.perform()
            onAction(MyMushroomsTabActionUi.AddCollectionBtnClicked)
        },
        modifier = modifier.height(54.dp),
        containerColor = AppThemeColors.actionButtonColor,
        contentColor = Color.White,
        icon = { Icon(painterResource(R.drawable.ic_feedback_v1), null) },
        text = { Text(stringResource(R.string.send_feedback), fontSize = 14.sp) },
        expanded = enabled,
    )
}
