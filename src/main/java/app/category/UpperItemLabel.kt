package app.category

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.text
import app.objectinfo.ui.InfoItem
import app.theme.KnownColor

@Composable
fun UpperItemLabel(item: InfoItem.TextBlock.Header) {
    Text(
        item.label.text().toString().uppercase(),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = KnownColor.PURPLE,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp,
    )
}
