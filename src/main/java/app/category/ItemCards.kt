/*
 * Lays out the optional names of an InfoItem.OtherNames entry as a top-aligned column of rows.
 * Each row pairs a caption from a string resource with the name text. ItemDetails decides which
 * rows appear and in what order. IconWithLabel builds each row, and ResourceIcon and LabelText
 * style its caption and value.
 */
package app.category

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.objectinfo.ui.InfoItem
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

@Composable
fun IconWithLabel(
    @StringRes labelRes: Int,
    label: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The caption has a fixed 140dp width, so the values in all rows start at the same
        // horizontal offset.
        ResourceIcon(labelRes = labelRes)
        // weight(1f) gives the value all the width left after the caption, so a long name wraps
        // inside the row instead of overflowing it.
        LabelText(
            modifier = Modifier.weight(1f),
            text = label
        )
    }
}

@Composable
fun ResourceIcon(modifier: Modifier = Modifier, @StringRes labelRes: Int) {
    Text(
        text = stringResource(id = labelRes),
        modifier = modifier.width(140.dp),
        color = AppThemeColors.textSecondary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
fun LabelText(
    modifier: Modifier = Modifier,
    text: String
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppThemeColors.textPrimary,
        fontSize = 14.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.Medium
    )
}

@Composable
fun ItemDetails(item: InfoItem.OtherNames) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A row appears only when its name is non-null, and a null name drops both the row and its
        // spacer.
        item.genus?.let {
            IconWithLabel(R.string.genus, it)
            Spacer(modifier = Modifier.height(8.dp))
        }
        item.commonNames?.let {
            IconWithLabel(R.string.common_names, it)
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The scientific name comes last and has no spacer after it. If it is null, the column
        // ends with the 8dp spacer of the row before it.
        item.scientificName?.let {
            IconWithLabel(R.string.scientific_name, it)
        }
    }
}
