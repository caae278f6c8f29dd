/*
 * Places the floating subscription plate at the bottom of the main screen, above the navigation
 * bar with an 88dp gap, and wires it to FloatingSubsBannerPlateViewModel from Koin. A click on the
 * plate navigates to the subscription route built with MAIN as the account source.
 */
package ui.banner.floating

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import billing.result.AccountSource
import navigation.subscription.DynamicSubscriptionDestination
import org.koin.androidx.compose.koinViewModel

// The subscription plate of the main screen, above its bottom bar and camera button, for free users; it opens the
// paywall.
@Composable
fun MainSubsBannerPlate(navController: NavController) {
    val viewModel: FloatingSubsBannerPlateViewModel = koinViewModel()
    val state by viewModel.state.collectAsState()
    // fillMaxSize followed by wrapContentHeight(Bottom) takes the whole screen but pins the
    // plate's own height to the bottom edge; the bar inset and the 88dp padding then lift it from
    // there.
    FloatingSubsBannerPlate(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight(Alignment.Bottom)
            .navigationBarsPadding()
            .padding(bottom = 88.dp),
        state = state,
        onAction = viewModel::onAction,
        onPlateClicked = {
            navController.navigate(DynamicSubscriptionDestination.DESTINATION.buildRoute(AccountSource.MAIN))
        },
    )
}
