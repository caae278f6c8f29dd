/*
 * Builds the history screen: a top bar, then either an empty-state label or the item list, with an
 * identify button and a floating subscription banner laid over the bottom edge. One LazyListState
 * is created here and handed to ItemList, so the screen can tell whether the list has scrolled off
 * its top. That flag, together with state.isEmpty, hides the top bar and disables the identify
 * button. Screen events leave through onAction as BelriLiaAction values, while banner events go
 * through onBannerAction.
 */
package app.ui.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.belrilia.BelriLiaAction
import app.belrilia.BelriLiaState
import app.ui.toolbar.TopBar
import di2.LocalAnalytics
import app.ui2.AppThemeColors
import mushroom.identifier.app.R
import util.rememberIsAtTop
import ui.banner.floating.BannerAction
import ui.banner.floating.BannerState
import ui.banner.floating.FloatingSubsBannerPlate

@Composable
fun BannerScreen(
    state: BelriLiaState,
    onAction: (BelriLiaAction) -> Unit,
    bannerState: BannerState,
    onBannerAction: (BannerAction) -> Unit,
) {
    // Kept here rather than left to ItemList's default, so the same scroll state drives both the
    // list and the isListScrolled checks below.
    val listState = rememberLazyListState()
    // True once rememberIsAtTop reports the list is no longer at its top; reading .value during
    // composition makes this composable recompose when that changes.
    val isListScrolled = !rememberIsAtTop(listState).value

    val analytics = LocalAnalytics.current
    // Follows state.isEmpty alone; while true, the top bar is hidden and the identify button is
    // disabled, whatever the scroll position.
    val isShowBanner = state.isEmpty

    Box(modifier = Modifier.fillMaxSize().background(AppThemeColors.background)) {
        Column {
            TopBar(
                title = stringResource(R.string.ss_nav_history),
                visible = !isShowBanner && !isListScrolled,
                onBackBtnClicked = { onAction(BelriLiaAction.CloseBtnClicked) }
            )

            if (state.isEmpty) {
                Box(modifier = Modifier.weight(1f)) {
                    // BiasAlignment(0f, -0.4f) centres the label horizontally and lifts it above
                    // centre: its top sits at (1 - 0.4) / 2 = 30% of the free vertical space, e.g.
                    // 120 px down when 400 px are free.
                    IconLabel(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .align(BiasAlignment(0f, -0.4f)),
                    )
                }
            } else {
                ItemList(
                    modifier = Modifier.weight(1f),
                    listState = listState,
                    items = state.items,
                    onItemClick = { item ->
                        onAction(BelriLiaAction.HistoryItemClicked(item))
                    },
                )
            }
        }

        // Declared after the first Column in the same Box, so it is drawn over the content at the
        // bottom edge instead of taking layout space from it.
        Column(modifier = Modifier.fillMaxWidth().align(Alignment.BottomEnd)) {
            // Analytics is recorded before IdentifyBtnClicked is dispatched.
            IconButton(
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 16.dp)
                    .align(Alignment.End),
                onClick = {
                    analytics.perform()
                    onAction(BelriLiaAction.IdentifyBtnClicked)
                },
                enabled = !(isShowBanner || isListScrolled),
            )

            Box {
                // Reserves room for the banner above the navigation bar
                Spacer(
                    modifier = Modifier.height(
                        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 50.dp
                    )
                )

                // Shares the Box with the Spacer, whose height sets the Box's minimum, e.g. a 24
                // dp navigation bar gives 24 + 50 = 74 dp. navigationBarsPadding lifts the plate
                // above the system bar. Plate clicks become SubsPlateClicked; other banner events
                // go to onBannerAction.
                FloatingSubsBannerPlate(
                    modifier = Modifier.navigationBarsPadding(),
                    state = bannerState,
                    onAction = onBannerAction,
                    onPlateClicked = { onAction(BelriLiaAction.SubsPlateClicked) },
                )
            }
        }
    }
}
