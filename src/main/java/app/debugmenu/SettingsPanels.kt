/*
 * Builds a scrollable Compose screen with a header button, an onboarding card under an overlapping
 * image, two equal cards in a row, an optional banner and an optional close icon. SettingsScreen
 * is the entry point and sends every tap to onAction as a SettingsAction. For the onboarding
 * button, both cards and the close icon, it calls analytics.perform() before that. ActionButton
 * and SecondaryButton differ only in gradient, icon and title, and both use CardContainer for the
 * shared card layout.
 */
package app.debugmenu

import di2.LocalAnalytics
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import banner.InfoBanner
import shadow.defaultShadow
import mushroom.identifier.app.R
import app.view.home.SettingsAction
import app.view.home.SettingsState
import app.ui2.AppThemeColors

/**
 * Background of the onboarding card's column. The Pair form puts the colors at fractions 0, 0.5
 * and 1 along a gradient that, with no start or end given, runs from the top-left to the
 * bottom-right of the area being drawn.
 */
val WarmBrush: Brush = Brush.linearGradient(
    Pair(0.0f, Color(0xFFFAF0EE)), Pair(0.5f, Color(0xFFF7F1E4)), Pair(1.0f, Color(0xFFECF0D3))
)

/**
 * Gradient behind SecondaryButton's card.
 */
val CoolBrush: Brush = Brush.linearGradient(
    Pair(0.0f, Color(0xFFF9F2EA)), Pair(0.5f, Color(0xFFF6F1E2)), Pair(1.0f, Color(0xFFF2F1DD))
)

/**
 * Gradient behind ActionButton's card. Its first stop is CoolBrush's last color, and its middle
 * stop is WarmBrush's last color.
 */
val AccentBrush: Brush = Brush.linearGradient(
    Pair(0.0f, Color(0xFFF2F1DD)), Pair(0.5f, Color(0xFFECF0D3)), Pair(1.0f, Color(0xFFEDF0D4))
)

/**
 * The caller supplies the width through modifier; SettingsScreen passes weight(1f) so this card
 * shares the row with SecondaryButton.
 */
@Composable
fun ActionButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    CardContainer(
        modifier = modifier,
        brush = AccentBrush,
        icon = { iconModifier ->
            Icon(Icons.Default.PlayArrow, contentDescription = null, modifier = iconModifier)
        },
        title = stringResource(R.string.home_history),
        onClick = onClick,
    )
}

/**
 * The caller's modifier gets the shadow and the click handling, while the brush is drawn by the
 * inner Row. Because Card clips its content to its shape, the gradient stays inside the 20 dp
 * rounded corners that the shadow also uses.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardContainer(
    modifier: Modifier = Modifier,
    brush: Brush,
    icon: @Composable (Modifier) -> Unit,
    title: String,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = modifier.defaultShadow(cornerRadius = 20.dp),
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, Color.White),
    ) {
        Row(
            modifier = Modifier
                .background(brush)
                .padding(dimensionResource(R.dimen.home_card_padding)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each icon lambda gets this 40 dp size modifier, so the container sets the icon size
            // and callers only choose the image.
            icon(Modifier.size(40.dp))
            Spacer(Modifier.width(12.dp))
            Text(
                text = title,
                color = AppThemeColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
            )
        }
    }
}

@Composable
fun OnboardingContent(onClick: () -> Unit) {
    // offset moves the card without changing its measured size, so this Box is as tall as its
    // taller child, not counting the 116 dp shift.
    Box(Modifier.fillMaxWidth()) {
        Card(
            // Shifted down so the image drawn after it overlaps the card's top edge
            modifier = Modifier
                .offset(y = 116.dp)
                .fillMaxWidth()
                .defaultShadow(cornerRadius = 24.dp),
            shape = RoundedCornerShape(24.dp),
            border = BorderStroke(1.dp, Color.White),
        ) {
            Column(
                modifier = Modifier
                    .background(WarmBrush)
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(dimensionResource(R.dimen.home_identify_top)))
                Text(
                    text = stringResource(R.string.home_identify_title),
                    color = AppThemeColors.textPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.home_identify_text_top)))
                Text(
                    text = stringResource(R.string.home_identify_text),
                    color = AppThemeColors.textPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.home_identify_button_top)))
                // CircleShape rounds corners by 50 percent, so on this 170 by 56 dp button it
                // gives a pill with 28 dp end radii.
                Button(
                    onClick = onClick,
                    modifier = Modifier.size(170.dp, 56.dp),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppThemeColors.buttonBackground),
                ) {
                    // The button holds only an icon, so this description is its only accessible
                    // label.
                    Icon(Icons.Default.ArrowForward, contentDescription = stringResource(R.string.home_identify_button))
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.home_identify_bottom)))
            }
        }
        // Declared after the Card, so it is drawn on top of it. A null description leaves it out
        // of accessibility.
        Image(
            painter = painterResource(R.drawable.img_home_mushroom),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * From state, only isPremium is read. loading only controls whether the close icon appears.
 */
@Composable
fun SettingsScreen(state: SettingsState, loading: Boolean, onAction: (SettingsAction) -> Unit) {
    // Read once per composition. The click lambdas below capture this instance and call perform()
    // on it before passing their action on.
    val analytics = LocalAnalytics.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp, 16.dp, 16.dp, 24.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        // Adds the status bar height so the header button starts below the status bar.
        Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        // remember(onAction) keeps the same lambda while onAction stays the same, so TextButton
        // gets an equal onClick on every recomposition.
        TextButton(onClick = remember(onAction) { { onAction(SettingsAction.HeaderClick) } })
        Spacer(Modifier.height(dimensionResource(R.dimen.home_header_after)))
        OnboardingContent(onClick = {
            analytics.perform()
            onAction(SettingsAction.OnboardingClick)
        })
        Spacer(Modifier.height(dimensionResource(R.dimen.home_identify_after)))
        // Both cards take weight(1f), so they split what is left after the gap. For example, a 360
        // dp screen minus 32 dp of padding leaves 328 dp, and with an 8 dp gap each card is 160 dp
        // wide.
        Row {
            SecondaryButton(Modifier.weight(1f), onClick = {
                analytics.perform()
                onAction(SettingsAction.SecondaryClick)
            })
            Spacer(Modifier.width(dimensionResource(R.dimen.home_cards_gap)))
            ActionButton(Modifier.weight(1f), onClick = {
                analytics.perform()
                onAction(SettingsAction.ActionClick)
            })
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.home_cards_after)))
        // The banner only appears when the user is not premium. Its click does not go through
        // analytics.
        if (!state.isPremium) {
            InfoBanner(Modifier, onClick = remember(onAction) { { onAction(SettingsAction.BannerClick) } })
        }
        // Only shown while loading is true. Tapping it logs through analytics and then sends
        // IconClick.
        if (loading) {
            IconButton(onClick = {
                analytics.perform()
                onAction(SettingsAction.IconClick)
            }) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
    }
}

/**
 * A round white card holding the menu icon. The 12 dp padding around Material's default 24 dp icon
 * makes a 48 dp circle, and its shadow uses the same CircleShape.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = modifier.defaultShadow(CircleShape),
        shape = CircleShape,
        backgroundColor = Color.White,
    ) {
        Icon(Icons.Default.Menu, contentDescription = stringResource(R.string.home_share), modifier = Modifier.padding(12.dp))
    }
}

/**
 * Same layout as ActionButton, but with CoolBrush, the list icon and the home_search title.
 */
@Composable
fun SecondaryButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    CardContainer(
        modifier = modifier,
        brush = CoolBrush,
        icon = { iconModifier ->
            Icon(Icons.Default.List, contentDescription = null, modifier = iconModifier)
        },
        title = stringResource(R.string.home_search),
        onClick = onClick,
    )
}
