/*
 * Draws a text button made of a back-arrow icon, an 8 dp gap and a bold localized label, and
 * passes every tap straight to the caller's onClick.
 */
package app.category

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

@Composable
fun BackButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        // With a null content description the icon is decorative, so accessibility services read
        // only the label that follows.
        Image(
            painterResource(R.drawable.ic_baseline_arrow_back_24),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // alignByBaseline is available because TextButton lays out its content in a row scope, and
        // it places the label by its text baseline within that row.
        Text(
            text = stringResource(R.string.go_back),
            modifier = Modifier.alignByBaseline(),
            color = Color(0xFF676F22),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
