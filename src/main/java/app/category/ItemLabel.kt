package app.category

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.text
import app.objectinfo.ui.InfoItem
import app.theme.KnownColor

@Composable
fun ItemLabel(item: InfoItem.TextBlock.Description) {
    Text(
        item.label.text().toString(),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        fontSize = 16.sp,
        color = KnownColor.PURPLE,
        lineHeight = 22.sp,
    )
}
