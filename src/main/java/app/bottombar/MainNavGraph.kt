/*
 * Builds the main screen as a Scaffold whose bottom bar shows the tabs and whose centered floating
 * button is docked into that bar, with a nested NavHost that switches between the two tab screens.
 * Two controllers are in play: tabNavController only moves between the tab routes, while
 * navController is handed to each tab's content for navigation outside the tabs. state.tab only
 * drives which tab the bar highlights, and onAction receives the bar's and button's actions; this
 * code does not link state.tab to the host's current destination.
 */
package app.bottombar

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
// The tabs' contents join with their screens.
import app.galvetia.MyMushroomsTabDestination
import app.view.home.CaptureMushroomActionUi
import app.view.main.MainActionUi
import app.view.main.MainStateUi

/**
 * Vertical gradient with stops at the top, middle and bottom of the area it fills, painted behind
 * the tab host.
 */
val gradientBrush = Brush.verticalGradient(
    0.0f to Color(0xFFF3E8E8),
    0.5f to Color(0xFFF5EBE0),
    1.0f to Color(0xFFE6E9C3),
)

@Composable
fun MainScreen(
    navController: NavController,
    tabNavController: NavHostController,
    state: MainStateUi,
    onAction: (MainActionUi) -> Unit
) {

    // In the modifier below, background comes before padding, so the gradient fills the whole
    // content area, including the part under the docked bar, while the padding keeps tab content
    // above the bar.
    Scaffold(
        bottomBar = {
            BottomBarTabs(
                selectedTab = state.tab,
                onAction = onAction
            )
        },
        floatingActionButton = { BottomBar(onAction) },
        floatingActionButtonPosition = FabPosition.Center,
        isFloatingActionButtonDocked = true,
    ) { innerPadding ->

        HomeNavHost(
            navController = navController,
            tabNavController = tabNavController,
            modifier = Modifier
                .background(gradientBrush)
                .padding(innerPadding),
        )

    }

}


/**
 * The route strings "HomeTab" and "MyMushroomsTab" are the only destinations this host knows, so
 * any navigate call on tabNavController must use exactly these names; the host opens on "HomeTab".
 */
@Composable
fun HomeNavHost(
    navController: NavController,
    tabNavController: NavHostController,
    modifier: Modifier = Modifier,
) {

    NavHost(
        navController = tabNavController,
        startDestination = "HomeTab",
        modifier = modifier,
    ) {
        // Each tab registers the back handler before drawing its content, so back is caught on
        // every tab root.
        composable("HomeTab") {
            RegisterContextEffect()
            CaptureMushroomActionUi.Content(navController)
        }

        composable("MyMushroomsTab") {
            RegisterContextEffect()
            MyMushroomsTabDestination.Screen(navController)
        }
    }


}

/**
 * The handler stays active only while the calling tab is composed; if the context is not an
 * Activity, the safe cast yields null and back press does nothing.
 */
@Composable
fun RegisterContextEffect() {
    val context = LocalContext.current
    // Back press sends the app to the background instead of leaving the tab
    BackHandler { (context as? Activity)?.moveTaskToBack(true) }
}
