/*
 * Draws the paywall invitation as a row with rounded corners and a horizontal gradient: a white
 * lock icon, then a bold title over a smaller text filling the rest of the width. Hiding it sets
 * alpha to zero and turns off clicks instead of removing it, so the layout around it does not
 * move.
 */
package ui.banner.floating

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

// The plate that invites a free user to the paywall; visible: false keeps its place but hides it.
@Composable
fun SubsBannerPlate(visible: Boolean, onClick: () -> Unit) {
    // Modifier order matters: the first padding lies outside the clip and gradient as a margin,
    // the last one inside them, and clickable after clip keeps the ripple in the rounded shape.
    // Alpha 0 alone would still take taps, hence enabled = visible.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .alpha(if (visible) 1f else 0f)
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(listOf(Color(0xFFFD9536), Color(0xFFFE7A1E))))
            .clickable(enabled = visible, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_locker),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = Color.White,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the texts all the width left after the 32dp icon and the 12dp spacer,
        // so long strings wrap instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.subs_plate_title),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.W700,
            )
            Text(
                text = stringResource(R.string.subs_plate_text),
                color = Color.White,
                fontSize = 13.sp,
            )
        }
    }
}
