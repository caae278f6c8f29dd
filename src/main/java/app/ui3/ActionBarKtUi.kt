/*
 * Draws the account screens' top bar: a status-bar spacer over a 64 dp row holding a back icon
 * button, the title and an optional filled button. One alpha, derived from the scroll offset, is
 * shared by the bar's background and the title, so both fade in together. Taps leave only as
 * AccountActionUi values passed to onAction.
 */
package app.ui3

import account.ui.AccountActionUi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import toolbar.ToolbarTitle
import mushroom.identifier.app.R

/**
 * Toolbar below a status bar spacer. Its background fades in while [offsetPx], the content's scroll in pixels, grows towards 100 dp.
 * The back button sends AccountActionUi.BackBtnClicked; when [showBackButton] is set, an extra button
 * sends AccountActionUi.EditProfileBtnClicked.
 */
@Composable
fun actionBar(
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
    offsetPx: Int = 0,
    onAction: (AccountActionUi) -> Unit,
) {
    // background alpha: offset relative to 100 dp, clamped to 0..1
    val alpha = with(LocalDensity.current) { (offsetPx.toFloat() / 100.dp.toPx()).coerceIn(0.0f, 1.0f) }
    // The background is the bar color at the computed alpha. With a density of 2, 100 dp is 200
    // px, so offsetPx 100 gives alpha 0.5, and any offset from 200 px up gives a fully opaque bar.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFFF0EED0).copy(alpha = alpha)),
    ) {
        // The spacer takes the status bar's height, so the row sits below it while the background
        // still reaches behind the status bar.
        Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(start = 8.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // remember keyed on onAction keeps the same click lambda across recompositions until a
            // different onAction is passed in.
            IconButton(
                onClick = remember(onAction) { { onAction(AccountActionUi.BackBtnClicked) } },
                content = ComposableSingletons.lambda_1,
            )
            // weight(1f) lets the title fill the width left over between the buttons, which pushes
            // the optional button to the end. Its alpha matches the background's.
            ToolbarTitle(
                Modifier
                    .weight(1.0f)
                    .padding(horizontal = 8.dp)
                    .graphicsLayer { this.alpha = alpha },
                stringResource(R.string.account_title),
            )
            if (showBackButton) {
                Button(
                    onClick = remember(onAction) { { onAction(AccountActionUi.EditProfileBtnClicked) } },
                    modifier = Modifier.height(40.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF895327)),
                    content = ComposableSingletons.lambda_2,
                )
            }
        }
    }
}
