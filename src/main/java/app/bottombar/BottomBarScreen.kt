/*
 * Draws the bottom navigation: BottomBar renders the round identify button, and BottomBarTabs
 * renders a white bar with the HOME and GALVETIA items. Both take the same onAction sink, and
 * every click becomes a MainActionUi value: the button sends IdentificationFabClicked, and the
 * tabs send TabItemClicked through an ActionInvoker. The caller owns the selected tab and passes
 * it in, so nothing here keeps selection state. zIndex values put the bar (1) under the button (2)
 * when both are placed in the same parent.
 */
package app.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomAppBar
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import di2.LocalAnalytics
import app.components.IconWithWord
import app.ui2.AppThemeColors
import app.view.main.BottomTab
import app.view.main.MainActionUi
import mushroom.identifier.app.R

@Composable fun BottomBar(
    onAction: (MainActionUi) -> Unit,
) {
    // Both the white backing circle and the button box are shifted down by this 10dp, so they stay
    // aligned with each other.
    val spacing = 10.dp

    // White circle drawn behind the floating button
    Box(
        modifier = Modifier.offset(y = spacing),
    ) {
        // This circle is a full 66dp while the coloured circle is 58dp. Where the two overlap, a
        // 4dp white rim shows around the button.
        Box(
            modifier = Modifier
                .size(66.dp)
                .background(Color.White, CircleShape)
                .zIndex(0f),
        ) {}
    }

    // The 66dp box minus 4dp padding on each side leaves a 58dp coloured circle, which is why the
    // unbounded ripple radius is 29dp, exactly the circle's radius.
    Box(
        modifier = Modifier
            .size(66.dp)
            .padding(4.dp)
            .zIndex(2f)
            .offset(y = spacing),
    ) {
        // The analytics instance is read during composition, so a click uses whichever instance
        // was current at the last recomposition.
        val feedback = LocalAnalytics.current
        // perform() runs before the action is sent, and both happen on each click.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.primary, CircleShape)
                .fillMaxSize()
                .zIndex(2f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = @Suppress("DEPRECATION_ERROR") rememberRipple(bounded = false, radius = 29.dp),
                    enabled = true,
                    role = Role.Button,
                    onClick = {
                        feedback.perform()
                        onAction(MainActionUi.IdentificationFabClicked)
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            IconWithWord(painterResource(id = R.drawable.ic_fab_camera), stringResource(R.string.home_identify_button), Color.White)
        }
    }
}

@Composable fun BottomBarTabs(
    selectedTab: BottomTab,
    onAction: (MainActionUi) -> Unit,
) {
    val spacing = 6.dp

    // Only the top corners are rounded, and the clip also trims the 22dp elevation shadow to that
    // shape. The bottom padding adds 6dp to the navigation bar inset, so a 24dp inset gives 30dp.
    BottomAppBar(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                ),
            )
            .zIndex(1f),
        backgroundColor = Color.White,
        elevation = 22.dp,
        contentPadding = PaddingValues(
            top = spacing,
            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + spacing,
        ),
    ) {
        // The end padding here and the start padding on the next item together leave a 40dp gap
        // between the two tabs.
        BottomBarItem(
            tab = BottomTab.HOME,
            selected = selectedTab == BottomTab.HOME,
            modifier = Modifier.padding(end = 20.dp),
            onAction = onAction,
        )
        BottomBarItem(
            tab = BottomTab.GALVETIA,
            selected = selectedTab == BottomTab.GALVETIA,
            modifier = Modifier.padding(start = 20.dp),
            onAction = onAction,
        )
    }
}

/**
 * Needs a RowScope receiver because BottomNavigationItem can only be called inside a row such as
 * the app bar's content.
 */
@Composable fun RowScope.BottomBarItem(
    tab: BottomTab,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onAction: (MainActionUi) -> Unit,
) {
    // remember keyed on onAction and tab keeps one ActionInvoker instance across recompositions
    // until either key changes. The label sets its own colour (the same RGB, with alpha FF when
    // selected and A3 otherwise), so the selected and unselected content colours effectively reach
    // only the icon.
    BottomNavigationItem(
        selected = selected,
        onClick = remember(onAction, tab) { ActionInvoker(onAction, tab) },
        icon = {
            Icon(
                painter = painterResource(id = tab.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .padding(4.dp),
            )
        },
        modifier = modifier,
        label = {
            Text(
                text = stringResource(id = tab.titleRes),
                color = Color(if (selected) 0xFF6E7626 else 0xA36E7626),
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            )
        },
        selectedContentColor = AppThemeColors.primary,
        unselectedContentColor = Color(0xFFC2C6A4),
    )
}
