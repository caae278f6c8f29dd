/*
 * Shows a modal bottom sheet listing up to three options in a fixed order: rename, move items,
 * delete; each click sends one CollectionEvent to onAction. The caller owns sheetState, so showing
 * and hiding the sheet happen outside this code, and clicking an option does not touch it. The
 * layout's own content is empty, so it adds only the sheet over whatever is drawn behind it.
 */
package app.banner

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.collection.ui.CollectionEvent
import app.collection.ui.OptionsMenu
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

// The collection's options menu: rename, move mushrooms (when it holds any), delete.
@Composable
fun OptionsBottomSheet(
    sheetState: ModalBottomSheetState,
    optionsMenu: OptionsMenu,
    onAction: (CollectionEvent) -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
            ) {
                // Equal 12 dp spacers sit above and below the options; with both menu flags false,
                // the sheet shows only these 24 dp.
                Spacer(modifier = Modifier.height(12.dp))
                // Rename and delete share isCollectionEditMenuVisible, so they always appear or
                // disappear together.
                if (optionsMenu.isCollectionEditMenuVisible) {
                    BottomSheetOption(
                        iconRes = R.drawable.ic_edit,
                        textRes = R.string.feature_collection_edit_collection,
                        onClick = { onAction(CollectionEvent.EditNameOptionClicked) },
                    )
                }
                // Move depends on its own flag, isAddItemToCollectionVisible, and when set appears
                // between rename and delete.
                if (optionsMenu.isAddItemToCollectionVisible) {
                    BottomSheetOption(
                        iconRes = R.drawable.ic_move,
                        textRes = R.string.feature_collection_move_items,
                        onClick = { onAction(CollectionEvent.MoveItemsOptionClicked) },
                    )
                }
                if (optionsMenu.isCollectionEditMenuVisible) {
                    BottomSheetOption(
                        iconRes = R.drawable.ic_delete,
                        textRes = R.string.feature_collection_delete_collection,
                        onClick = { onAction(CollectionEvent.DeleteCollectionOptionClicked) },
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        sheetBackgroundColor = AppThemeColors.sheetBackground,
    ) {}
}

// One option of a bottom sheet: its icon and its text, the whole row clickable.
@Composable
fun BottomSheetOption(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole padded row, 14 dp above and below its content,
    // reacts to a tap.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, leaving the text beside it to name the option.
        Image(painterResource(iconRes), null, Modifier.size(24.dp))
        Spacer(Modifier.width(16.dp))
        // The label is read from resources, so it follows the device's language.
        Text(stringResource(textRes), color = AppThemeColors.textPrimary, fontSize = 16.sp)
    }
}
