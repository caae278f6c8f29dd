/*
 * Shows a modal bottom sheet that offers two ways to add an item to a collection: by photo or by
 * search. ActionBottomSheet wraps ModalBottomSheetLayout around SheetContent, and SheetContent
 * sends each option tap up as a CollectionEvent through the same onAction callback. Whether the
 * sheet is visible is controlled only through the ModalBottomSheetState, which starts hidden.
 */
package app.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.collection.ui.CollectionEvent
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

/**
 * The default state is remembered inside this composable and starts Hidden, so a caller that needs
 * to open the sheet must create its own state, pass it in and call show on it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionBottomSheet(
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    ),
    onAction: (CollectionEvent) -> Unit,
) {
    // This RoundedCornerShape overload reads Float radii as pixels, so only the top corners round,
    // by 8 px, and the bottom edge stays square.
    val sheetShape = RoundedCornerShape(
        topStart = 8f,
        topEnd = 8f,
    )
    val sheetContainerColor = AppThemeColors.sheetBackground
    // The layout's body slot is empty, so this layout draws only the sheet and its scrim.
    ModalBottomSheetLayout(
        sheetContent = { SheetContent(onAction = onAction) },
        sheetState = sheetState,
        sheetShape = sheetShape,
        sheetBackgroundColor = sheetContainerColor,
    ) {}
}

@Composable
fun SheetContent(
    onAction: (CollectionEvent) -> Unit,
) {
    // navigationBarsPadding keeps the last option clear of the system navigation bar.
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.feature_collection_add_collection_item),
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
            color = AppThemeColors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Tapping an option only sends its event; the sheet does not hide itself here.
        BottomSheetOption(
            iconRes = R.drawable.ic_fab_camera,
            textRes = R.string.feature_collection_add_by_photo,
            onClick = { onAction(CollectionEvent.AddItemByPhotoOptionClicked) },
        )
        BottomSheetOption(
            iconRes = R.drawable.ic_search,
            textRes = R.string.feature_collection_add_by_search,
            onClick = { onAction(CollectionEvent.AddItemBySearchOptionClicked) },
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}
