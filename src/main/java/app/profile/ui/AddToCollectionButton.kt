/*
 * Draws a white, raised bar that holds one centered button, which calls the given callback when
 * tapped. The button's label comes from ButtonContents.buttonContent. The caller's modifier goes
 * on the outer Surface, so where the bar sits is up to the caller.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AddToCollectionButton(
    modifier: Modifier = Modifier,
    onAddToCollectionBtnClicked: () -> Unit,
) {
    Surface(
        modifier = modifier,
        color = Color.White,
        elevation = 4.dp,
    ) {
        // navigationBarsPadding sits inside the Surface, so the white background still reaches
        // under the navigation bar while the button stays above it.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
        ) {
            // The 16.dp spacers above and below give equal margins, so the bar's height is 16 + 56
            // + 16 = 88.dp plus the navigation bar inset.
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = onAddToCollectionBtnClicked,
                modifier = Modifier
                    .height(56.dp)
                    .padding(horizontal = 24.dp),
                content = ButtonContents.buttonContent,
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}
