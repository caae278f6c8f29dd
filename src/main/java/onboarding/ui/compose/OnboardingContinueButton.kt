/*
 * Draws a pill-shaped button with an orange horizontal gradient and a centred white continue
 * label, calling onClick when tapped. The caller's modifier comes first in the chain, so its
 * constraints combine with the 420 dp width cap and the fixed 64 dp height.
 */
package onboarding.ui.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import mushroom.identifier.app.R

@Composable
fun ContinueButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The gradient runs from the lighter orange on the left to the deeper orange on the right.
    val gradient = Brush.horizontalGradient(
        listOf(Color(0xFFFD9536), Color(0xFFFE7A1E))
    )
    // Padding comes before background and clickable, so the gradient and the tap target sit 24 dp
    // inside each side. At the 420 dp cap the visible pill is 372 dp wide. Clipping after
    // background keeps the ripple inside the rounded shape.
    Box(
        modifier = modifier
            .widthIn(0.dp, 420.dp)
            .height(64.dp)
            .padding(horizontal = 24.dp)
            .background(gradient, RoundedCornerShape(32.dp))
            .clip(RoundedCornerShape(32.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = LocalIndication.current,
                role = Role.Button,
                onClick = onClick
            )
    ) {
        // fillMaxWidth on the label pushes the Box out to its widest allowed size, so the button
        // spans the available width up to 420 dp instead of hugging the text.
        Text(
            text = stringResource(R.string.common_continue),
            modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
            color = Color.White, fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
