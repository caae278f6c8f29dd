package app.collection.select

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

// The select-collection sheet as the screens that add a mushroom to a collection show it (app/ui/SelectCollectionSheet):
// onResult gets the collection chosen (over the free limit, the sheet opens the paywall instead).
interface PriceRepository {
    @Composable
    fun show(
        sheetState: ModalBottomSheetState,
        navController: NavController,
        onResult: (SelectCollectionResult) -> Unit,
    )
}
