/*
 * Draws the attention tips card as a translucent rounded surface whose content depends on
 * expanded, with the title row (icon and label) and the tips text as separate composables. The
 * section keeps no state of its own: expanded comes from the caller, and a tap goes through
 * ToggleCallback built from onToggle and the current value, so the caller decides what is shown
 * next.
 */
package app.capture2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

// The attention tips above the capture panel: a tap opens or closes them.
@Composable
fun ExpandableSection(modifier: Modifier = Modifier, expanded: Boolean, onToggle: (Boolean) -> Unit) {
    Surface(
        modifier = modifier.padding(bottom = PanelDimens.bottomSpacing + 8.dp).clickable(onClick = ToggleCallback(onToggle, expanded)),
        shape = RoundedCornerShape(16.dp),
        color = Color(0xCCF7F3ED),
    ) {
        ExpandableContent(expanded)
    }
}

@Composable
fun IconWithLabel() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon is decorative (contentDescription is null), so accessibility services read only
        // the title text beside it.
        Image(painterResource(R.drawable.ic_attention_tips), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.attention_tips_title), color = Color(0xFF232126), fontSize = 14.sp)
    }
}

@Composable
fun CaptureLabel() {
    Text(
        text = stringResource(R.string.attention_tips_text),
        modifier = Modifier.padding(top = 8.dp),
        color = Color(0xFF232126),
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )
}
