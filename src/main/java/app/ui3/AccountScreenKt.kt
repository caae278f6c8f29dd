/*
 * Renders the account screen as a full-size box that holds a scrolling column of content, an
 * action bar on top of it, a loader and a status display. Data comes in through two state objects,
 * and user actions go out through two callbacks, one for account actions and one for settings. The
 * column's scroll state is shared with the action bar and with the effect that resets it.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.ScreenBackground
import account.ui.AccountActionUi
import account.ui.AccountSettingsAction
import account.ui.AccountSettingsState
import account.ui.AccountStateUi
import account.ui.AuthState
import app.ui.loader.LoaderScreen
import app.ui.screen.GradientButtons.GradientButton

@Composable
fun AccountScreen(
    state: AccountStateUi,
    settingsState: AccountSettingsState,
    onAction: (AccountActionUi) -> Unit,
    onSettingsAction: (AccountSettingsAction) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenBackground)
    ) {
        val user = state.currentUser
        val isPremium = state.isPremium
        // This same scroll state instance must reach both actionBar and the LaunchedEffect below.
        val scroll = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scroll)
        ) {
            // A null user means signed out, so the welcome screen replaces the account content.
            if (user != null) {
                accountContent(user, isPremium)
            } else {
                WelcomeScreens.WelcomeScreen(onAction = onAction)
            }
            // Shown to every non-premium user, whether signed in or not.
            if (!isPremium) {
                GradientButton(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp),
                    onClick = {
                        onAction(AccountActionUi.SubsPlateClicked)
                    }
                )
            }
            FeedbackContent(settingsState, onSettingsAction)
            // Logout and its trailing spacer appear only when a user is signed in.
            if (user != null) {
                ActionButton({
                    onAction(AccountActionUi.LogoutBtnClicked)
                })
                Spacer(Modifier.height(16.dp))
            }
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
        // Declared after the column, so it is drawn over the column; it gets the live scroll
        // offset in pixels.
        actionBar(
            Modifier, user != null, scroll.value, onAction
        )
        // Scroll back to the top whenever the current user changes
        LaunchedEffect(user) {
            // Scrolls by the negative of the current offset, so from 300 px it scrolls by -300f
            // and lands at 0.
            scroll.scrollBy((0 - scroll.value).toFloat())
        }
    }
    // The loader is shown only while a sign-in or sign-out is in progress.
    if (state.authProcessState == AuthState.SignInProcess ||
        state.authProcessState == AuthState.SignOutProcess
    ) {
        LoaderScreen()
    }
    ShowStatus(state, onAction)
}
