package app.view.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import mushroom.identifier.app.R

// The tabs of the main screen and their routes in its nested graph (MainNavGraph).
enum class BottomTab(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int, val route: String) {
    HOME(R.drawable.ic_tab_home, R.string.tab_home, "HomeTab"),
    GALVETIA(R.drawable.ic_tab_my_mushrooms, R.string.tab_my_mushrooms, "MyMushroomsTab"),
}
