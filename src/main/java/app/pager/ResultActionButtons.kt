/*
 * Lays out a white, raised bar with a round, fixed-size Retake button and a wide Add to collection
 * button side by side. Each click is forwarded to its callback.
 */
package app.pager

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun actionButtons(
    modifier: Modifier = Modifier,
    onRetakeClick: () -> Unit,
    onAddToCollectionClick: () -> Unit,
) {
    // The caller's modifier goes on the Surface, so transforms such as the panel's slide and fade
    // apply to the background and both buttons as one unit.
    Surface(
        modifier = modifier,
        color = Color.White,
        elevation = 4.dp,
    ) {
        // Navigation bar padding sits inside the Surface, so the white background reaches under
        // the system navigation bar while the buttons stay above it.
        Box(
            modifier = Modifier.navigationBarsPadding(),
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
            ) {
                // Both buttons set their elevation to zero, so only the Surface casts a shadow.
                Button(
                    onClick = onRetakeClick,
                    modifier = Modifier.size(56.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFEBEAD7)),
                ) {
                    Text(text = "Retake")
                }
                Spacer(modifier = Modifier.width(16.dp))
                // weight(1f) gives this button all the row width left after the 56dp circle, the
                // 16dp spacer and 16dp padding on each side. On a 360dp-wide bar that is 360 - 32
                // - 56 - 16 = 256dp.
                Button(
                    onClick = onAddToCollectionClick,
                    modifier =
                        Modifier
                            .weight(1f)
                            .height(56.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                ) {
                    Text(text = "Add to collection")
                }
            }
        }
    }
}
