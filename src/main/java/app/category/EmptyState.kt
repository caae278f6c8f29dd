/*
 * Shows a fixed, non-localized "No results" message, centred in a rounded, tinted card with a 1 dp
 * white border, inset 16 dp from the sides and 24 dp from the top.
 */
package app.category

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun EmptyState() {
    // The two padding calls stack outside the surface, so they inset the whole card rather than
    // the text.
    Surface(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp),
        shape = RoundedCornerShape(24.dp),
        color = Color(0xFFFFECEC),
        border = BorderStroke(1.dp, Color.White),
    ) {
        // padding(16.dp, 32.dp) sets the horizontal padding first and then the vertical, giving 16
        // dp at the sides and 32 dp above and below the text.
        Text(
            text = "No results",
            modifier = Modifier
                .padding(16.dp, 32.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )
    }
}
