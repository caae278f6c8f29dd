/*
 * Builds a collection's card: the preview section, with a centred bold title under it.
 * SavedItemCard and TextItemCard only fix the style for their PreviewSet type, SAVED for the saved
 * collection and COVER for a user one. The preview and the title both call onItemClick with the
 * same whole set.
 */
package app.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import previews.PreviewSet
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

// A collection's card: its pictures and count, and its name below (the saved collection's own name).
@Composable
fun ItemsScreen(
    set: PreviewSet,
    style: ItemStyle,
    onItemClick: (PreviewSet) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        PreviewSection(style, set.previews, set.count, onClick = { onItemClick(set) })
        Spacer(Modifier.height(6.dp))
        // The when covers Saved and User with no else, so it compiles only while those are the
        // only PreviewSet types.
        val title = when (set) {
            is PreviewSet.Saved -> stringResource(R.string.collection_saved)
            is PreviewSet.User -> set.name
        }
        // With lineHeight equal to fontSize and maxLines 2, a long name takes at most 32.sp of
        // height and the rest is cut.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().clickable { onItemClick(set) },
            color = AppThemeColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
            maxLines = 2,
        )
    }
}

@Composable
fun SavedItemCard(
    item: PreviewSet.Saved,
    onItemClick: (PreviewSet) -> Unit,
    modifier: Modifier = Modifier,
) {
    ItemsScreen(item, ItemStyle.SAVED, onItemClick, modifier)
}

@Composable
fun TextItemCard(
    item: PreviewSet.User,
    onItemClick: (PreviewSet) -> Unit,
    modifier: Modifier = Modifier,
) {
    ItemsScreen(item, ItemStyle.COVER, onItemClick, modifier)
}
