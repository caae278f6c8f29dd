/*
 * Draws the top bar of the profile editing screen, below the status bar: a back button, a title
 * that fills the remaining width, and a confirm button. The bar holds no state. Each button only
 * sends one action through onAction: the back arrow sends a dismiss action, and the check mark
 * sends an update action. The caller decides what those actions do.
 */
package app.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import account.ui.edit.EditProfileAction
import mushroom.identifier.app.R
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors

@Composable
fun showActionBar(
    modifier: Modifier = Modifier,
    onAction: (EditProfileAction)->Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Matches the status bar height so the row below starts under it and is not drawn behind
        // the system icons.
        Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        // The row has a fixed height of 64dp, so the icons and the title are centered vertically
        // inside it.
        Row(modifier = Modifier.fillMaxWidth().height(64.dp).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = {
                onAction(EditProfileAction.EditProfileActionDismiss)
            }) {
                // Because contentDescription is null, accessibility services announce this button
                // with no label.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            // weight(1f) gives the title all the width the two buttons leave free, which pushes
            // the check button to the right edge.
            Text(text = stringResource(R.string.parameters_edit_profile), modifier = Modifier.weight(1f).padding(horizontal = 8.dp), color = AppThemeColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Medium)
            // The controller is read during composition because composition locals can't be read
            // inside onClick. It can be null when no controller is available, which is why the
            // call below uses ?.
            val keyboardController = LocalSoftwareKeyboardController.current
            IconButton(onClick = {
                // Close the keyboard before saving
                keyboardController?.hide()
                onAction(EditProfileAction.EditProfileActionUpdate)
            }) {
                Icon(imageVector = Icons.Filled.Check, contentDescription = null)
            }
        }
    }
}
