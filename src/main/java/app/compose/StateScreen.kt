/*
 * Lays out the whole profile editing screen from one EditProfileStateUi and passes the same
 * onAction callback to every child that sends actions. Inside a Box, decoration images go first,
 * then a column with the action bar and a scrolling column holding the avatar, the login fields
 * and the delete button. After the Box, the loader and ActionsSection are emitted into the
 * caller's layout scope, so their placement depends on that scope.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import account.ui.edit.EditProfileAction
import account.ui.edit.EditProfileStateUi
import app.ui.loader.LoaderScreen
import app.ui3.Avatar

@Composable
fun showScreen(
    state: EditProfileStateUi,
    onAction: (EditProfileAction)->Unit,

) {
    // The fixed background color fills the whole area behind every child.
    Box(modifier = Modifier.fillMaxSize().background(Color(4293255873L), RectangleShape)) {
        // Emitted first so that later children paint over it.
        DecorationImages()
        // imePadding shrinks the column by the keyboard height. Together with the inner vertical
        // scroll, this lets the lower fields be scrolled above the keyboard.
        Column(modifier = Modifier.fillMaxSize().imePadding()) {
            // The bar sits outside the scrolling column, so it stays in place while the content
            // scrolls.
            showActionBar(onAction = onAction)
            Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(30.dp))
                Avatar(modifier = Modifier, avatar = state.avatar)
                Spacer(modifier = Modifier.height(24.dp))
                LoginScreen(state = state, onAction = onAction)
                Spacer(modifier = Modifier.height(16.dp))
                // The button only sends the delete action. Any confirmation is left to the
                // handler.
                ActionButton(onClick = {
                    onAction(EditProfileAction.EditProfileActionDeleteProfile)
                })
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
    // Loader is drawn over the whole screen while the profile is busy
    if (state.progress) {
        LoaderScreen()
    }
    // This is emitted on every recomposition whether or not progress is set, and it receives the
    // full state.
    ActionsSection(state = state, onAction = onAction)
}
