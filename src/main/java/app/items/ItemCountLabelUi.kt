/*
 * Shows a collection's mushroom count as a large number with its plural label tight beneath it,
 * both tinted with the text colour of the card's ItemStyle.
 */
package app.items

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

// Column showing the count above its plural label.
@Composable
fun ItemCountLabel(
    count: Int,
    style: ItemStyle,
) {
    // The column is centred, so the label sits midway under the number whatever their widths.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // maxLines = 1 keeps a count of many digits on one line instead of wrapping it.
        Text(count.toString(), color = style.textColor, fontSize = 33.sp, fontWeight = FontWeight.Medium, maxLines = 1)
        // getQuantityString picks the plural form for count from the locale's rules, e.g. the
        // "one" form for 1 and the "other" form for 5 in English; the -6 dp offset pulls the label
        // up under the tall digits.
        Text(
            LocalContext.current.resources.getQuantityString(R.plurals.collection_mushrooms, count),
            modifier = Modifier.offset(y = (-6).dp),
            color = style.textColor,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 10.sp,
        )
    }
}
