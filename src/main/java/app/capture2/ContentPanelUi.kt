/*
 * Lays out a snackbar host pinned to the bottom of a full-screen box, kept above the navigation
 * bar and lifted by PanelDimens.bottomSpacing so messages sit over the capture panel instead of
 * covering it. It draws nothing but the snackbars shown through snackbarHostState.
 */
package app.capture2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// The capture screen's messages, above its bottom panel.
@Composable
fun ContentPanel(modifier: Modifier = Modifier, snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }) {
    // The caller's modifier goes to the Column below, not to this Box, which always fills the
    // screen.
    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        Column(
            modifier = modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SnackbarHost(snackbarHostState)
            Spacer(Modifier.height(PanelDimens.bottomSpacing))
        }
    }
}
