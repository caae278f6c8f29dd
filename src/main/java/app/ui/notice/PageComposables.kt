/*
 * Builds the Compose UI for a subscription selection screen from a BannerPage.SelectivePage,
 * stacking a header label, three info rows, an optional trial switch, two plan cards, a purchase
 * button and a footer. The composables hold no state of their own: selection flags come from the
 * SelectiveBannerUi in page.banner, and every tap is turned into a SubsBannerAction passed to the
 * caller's onAction. The caller must apply each action and supply a new banner so the screen
 * recomposes with the changed selection. ItemCard builds the two plan cards with ChoiceItem, and
 * SelectivePageContent decides what the trial switch, button label and footer notices show.
 */
package app.ui.notice

import android.text.style.AbsoluteSizeSpan
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R
import app.subscription.banner.BannerPage
import app.subscription.banner.SelectiveBannerUi
import app.subscription.banner.SubsBannerAction
import app.ui.common.AppIconButton
import ui.model.UiText
import app.ui.res.resolve
import app.ui.text.AutoResizeText
import app.ui.text.annotatedStringResource

/**
 * Draws a full-width pill button with an orange horizontal gradient and centered white text;
 * onClick is the only output.
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
) {
    // Modifier order matters here: padding comes before background and clickable, so the gradient
    // and the tap area are both inset 24dp on each side, and clip comes before clickable so the
    // ripple stays inside the 32dp corners, which with a 64dp height make fully round ends.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 24.dp)
                .background(
                    Brush.horizontalGradient(listOf(Color(0xFFFD9536), Color(0xFFFE7A1E))),
                    RoundedCornerShape(32.dp),
                )
                .clip(RoundedCornerShape(32.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = LocalIndication.current,
                    role = Role.Button,
                    onClick = onClick,
                ),
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
        )
    }
}

/**
 * Delegates to AppIconButton with the close icon drawn at 30% opacity; the caller places it
 * through modifier.
 */
@Composable
fun ImageButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    AppIconButton(
        modifier = modifier,
        iconModifier = Modifier.alpha(0.3f),
        iconRes = R.drawable.ic_close,
        contentDescription = stringResource(R.string.capture_close),
        onClick = onClick,
    )
}

/**
 * Shows one fixed string; the 28sp line height gives it more vertical room than its 13sp font
 * needs.
 */
@Composable
fun Placeholder() {
    Text(
        text = stringResource(R.string.slot_reserved),
        color = Color.Black,
        fontSize = 13.sp,
        lineHeight = 28.sp,
    )
}

/**
 * Reads page.banner once per composition and derives every visible choice from its flags, so a
 * selection only changes after the caller handles the action and recomposes with new state.
 */
@Composable
fun SelectivePageContent(
    page: BannerPage.SelectivePage,
    onAction: (SubsBannerAction) -> Unit,
) {
    val state = page.banner

    // The Box lets the close button, emitted after the Column, draw on top of it, while
    // systemBarsPadding keeps both clear of the system bars.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .systemBarsPadding(),
    ) {
        // Width is capped at 420dp and centered; filling the height is what gives the weighted
        // spacers free space to share.
        Column(
            modifier =
                Modifier
                    .fillMaxHeight(1f)
                    .widthIn(min = 0.dp, max = 420.dp)
                    .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weights 1 and 0.2 split leftover height 5:1 between the space above the label
            // and the space under the info rows, e.g. 120dp free gives 100dp above and 20dp below.
            Spacer(modifier = Modifier.weight(1f))
            AnnotatedLabel()
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.label_bottom_space)))
            InfoColumn()
            Spacer(modifier = Modifier.weight(0.2f))
            // The switch and its 12dp gap appear only when at least one plan offers a trial;
            // otherwise the cards follow the info rows directly.
            if (state.hasWeeklyTrial || state.hasYearlyTrial) {
                // The new Boolean from the switch is ignored; every change is sent as ToggleTrial
                // and the caller decides the new value.
                ToggleRow(
                    item = state.trialText,
                    checked = state.isTrialSelected,
                    onCheckedChange = { _ -> onAction(SubsBannerAction.ToggleTrial) },
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            ItemCard(item = state, onAction = onAction)
            Placeholder()
            // The button text follows the trial switch, not which plan card is selected.
            val buttonText =
                if (state.isTrialSelected) {
                    stringResource(R.string.button_checked)
                } else {
                    stringResource(R.string.button_unchecked)
                }
            ActionButton(
                text = buttonText,
                onClick = { onAction(SubsBannerAction.BuySubscription) },
            )
            // The footer keeps a fixed height from a dimension resource, so showing or hiding the
            // notices below does not move anything above it.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.footer_height)),
            ) {
                // Shown only when the first card is selected with the trial off; this and the next
                // condition never hold together, since one needs the trial off and the other on.
                if (!state.isTrialSelected && !state.isWeeklySubsSelected) {
                    EmptyState(modifier = Modifier.align(Alignment.TopCenter))
                }
                // Shown when the trial is on and a trial exists; with the weekly card selected and
                // the trial off, neither notice appears.
                if (state.isTrialSelected && (state.hasWeeklyTrial || state.hasYearlyTrial)) {
                    Caption(modifier = Modifier.align(Alignment.TopCenter))
                }
                // The text actions sit at the footer's bottom edge, leaving the top for whichever
                // notice is shown.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    TextAction(
                        text = stringResource(R.string.save_on_lifetime),
                        onClick = { onAction(SubsBannerAction.OpenTerms) },
                    )
                    TextAction(
                        text = stringResource(R.string.lifetime),
                        onClick = { onAction(SubsBannerAction.OpenPrivacy) },
                    )
                }
            }
        }
        // Offset from the Box's top-start corner; drawn last so it stays tappable above the
        // column.
        ImageButton(
            modifier = Modifier.offset(x = 4.dp, y = 18.dp),
            onClick = { onAction(SubsBannerAction.Close) },
        )
    }
}

/**
 * A small icon and text row; the icon has no content description, so only the text is announced.
 */
@Composable
fun EmptyState(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(R.drawable.ic_empty_state), contentDescription = null)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.bik),
            color = Color.Black,
            fontSize = 11.sp,
            fontWeight = FontWeight.W500,
        )
    }
}

/**
 * Takes raw resource ids; the text goes through annotatedStringResource, so the row receives an
 * AnnotatedString rather than a plain String.
 */
@Composable
fun InfoRow(
    iconRes: Int,
    textRes: Int,
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(iconRes), contentDescription = null)
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = annotatedStringResource(textRes),
            color = Color(0xFF252525),
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
        )
    }
}

/**
 * Three fixed rows whose gap comes from a dimension resource.
 */
@Composable
fun InfoColumn(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.info_spacing)),
    ) {
        InfoRow(iconRes = R.drawable.stats, textRes = R.string.widgets)
        InfoRow(iconRes = R.drawable.drm, textRes = R.string.home_screen)
        InfoRow(iconRes = R.drawable.free_gb, textRes = R.string.fans_bezel)
    }
}

/**
 * An underlined, light-weight label inside a TextButton, which supplies the touch target and
 * ripple.
 */
@Composable
fun TextAction(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color(0xFF636363),
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(
            text = text,
            color = color,
            fontSize = 13.sp,
            fontWeight = FontWeight.W300,
            style = TextStyle(textDecoration = TextDecoration.Underline),
        )
    }
}

/**
 * Same layout as EmptyState with a different icon and string.
 */
@Composable
fun Caption(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(R.drawable.ic_caption), contentDescription = null)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.block),
            color = Color.Black,
            fontSize = 11.sp,
            fontWeight = FontWeight.W500,
        )
    }
}

/**
 * Loads the label resource with a span callback, so any AbsoluteSizeSpan inside it is rendered at
 * a size taken from a dimension resource instead.
 */
@Composable
fun AnnotatedLabel() {
    // Read as Dp; converting with the current density divides by the font scale, so a 20dp span at
    // font scale 1.5 becomes about 13.3sp and still renders 20dp tall.
    val spanTextSize = dimensionResource(R.dimen.label_span_text_size)
    val density = LocalDensity.current
    val label =
        annotatedStringResource(R.string.missing) { span, start, end ->
            // Absolute size spans are replaced by a density-aware font size; returns whether the span was handled
            if (span is AbsoluteSizeSpan) {
                addStyle(SpanStyle(fontSize = with(density) { spanTextSize.toSp() }), start, end)
                true
            } else {
                false
            }
        }
    Text(
        text = label,
        color = Color.Black,
        fontSize = dimensionResource(R.dimen.label_text_size).value.sp,
        textAlign = TextAlign.Center,
        lineHeight = 32.sp,
    )
}

/**
 * Tapping anywhere on the pill calls onCheckedChange with the inverted value, and the Switch calls
 * the same callback itself, so both paths reach the caller in the same way.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ToggleRow(
    item: UiText,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Surface(
        onClick = { onCheckedChange(!checked) },
        modifier =
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 24.dp),
        shape = CircleShape,
        color = Color(0x99FFFFFF),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(start = 32.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = item.resolve().toString(),
                modifier = Modifier.weight(1f),
                color = Color.Black,
                fontSize = 16.sp,
            )
            // Both track alphas are set to 1, so the track colors show at full strength in both
            // states.
            androidx.compose.material.Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors =
                    SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = Color(0xFFFF7F00),
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = Color(0xFFA2A198),
                        uncheckedTrackAlpha = 1f,
                    ),
            )
        }
    }
}

/**
 * Draws one selectable plan pill: when selected it gets a warmer fill, a 1.5dp gradient border and
 * black text; otherwise a translucent fill, no border and muted text.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChoiceItem(
    selected: Boolean,
    text: String,
    title: AnnotatedString?,
    subtitle: AnnotatedString,
    priceFontSize: TextUnit = 14.sp,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 24.dp),
        shape = CircleShape,
        color = if (selected) Color(0xCCFFE4CB) else Color(0x4CFFFFFF),
        border =
            if (selected) {
                BorderStroke(
                    1.5.dp,
                    Brush.horizontalGradient(listOf(Color(0xFFFD9536), Color(0xFFFE7A1E))),
                )
            } else {
                null
            },
    ) {
        val textColor = if (selected) Color.Black else Color(0xFF746B50)
        Row(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(start = 32.dp, end = 26.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // text is bolded over its whole length; title follows after a newline, and its own
            // spans are appended with it.
            val label =
                buildAnnotatedString {
                    append(text)
                    addStyle(
                        SpanStyle(fontWeight = FontWeight.W900, fontStyle = FontStyle.Normal),
                        0,
                        text.length,
                    )
                    if (title != null) {
                        append('\n')
                        append(title)
                    }
                }
            // The label is given a 12 to 17sp font range in 1sp steps, and two lines only when a
            // title exists.
            AutoResizeText(
                text = label,
                modifier = Modifier.weight(1f),
                color = textColor,
                stepSize = 1.sp,
                minFontSize = 12.sp,
                maxFontSize = 17.sp,
                maxLines = if (title != null) 2 else 1,
                lineHeightRatio = 1.4f,
            )
            Spacer(modifier = Modifier.widthIn(min = 4.dp))
            // The 80dp minimum width keeps the price column from being squeezed by a long label.
            Text(
                text = subtitle,
                modifier = Modifier.widthIn(min = 80.dp),
                color = textColor,
                fontSize = priceFontSize,
                lineHeight = 18.sp,
            )
        }
    }
}

/**
 * Emits the first card, built from the yearly fields and selected when isWeeklySubsSelected is
 * false, then a spacer and the weekly card straight into the caller's layout, so it relies on a
 * Column parent to stack them; each card sends SelectWeekly with its own flag.
 */
@Composable
fun ItemCard(
    item: SelectiveBannerUi,
    onAction: (SubsBannerAction) -> Unit,
) {
    Box {
        val firstTitle = item.yearlyTitle.resolve().toString()
        // The highlight part of the description is shown in a heavier weight
        val firstDescription =
            buildAnnotatedString {
                val description = item.yearlyPriceTemplate.resolve()
                append(description)
                // indexOf finds only the first match; e.g. template "Only 9.99 a year" with price
                // "9.99" gives start 5 and bolds characters 5 to 9, while a missing price gives -1
                // and no bold.
                val start = description.indexOf(item.yearlyPrice)
                if (start >= 0) {
                    addStyle(
                        SpanStyle(fontWeight = FontWeight.W900, fontStyle = FontStyle.Normal),
                        start,
                        start + item.yearlyPrice.length,
                    )
                }
            }
        val firstPrice =
            buildAnnotatedString {
                append(item.yearlyPriceByWeek.resolve())
            }
        ChoiceItem(
            selected = !item.isWeeklySubsSelected,
            text = firstTitle,
            title = firstDescription,
            subtitle = firstPrice,
            onClick = { onAction(SubsBannerAction.SelectWeekly(false)) },
        )
        // Anchored to the card's top-end corner, then moved 69dp left and 6.5dp up so it sits
        // across the card's top border.
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-69).dp, y = (-6.5).dp),
        ) {
            // matchParentSize stretches the image to the text plus its padding without letting the
            // image's own size change the badge.
            Image(
                painter = painterResource(R.drawable.bg_badge),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = stringResource(R.string.plan_badge),
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 20.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.W900,
                lineHeight = 10.sp,
            )
        }
    }
    Spacer(modifier = Modifier.height(8.dp))
    val secondTitle = item.weeklyTitle.resolve().toString()
    val secondPrice =
        buildAnnotatedString {
            val price = item.weeklyPriceTemplate.resolve()
            append(price)
            // Same first-match rule as the yearly price: if the weekly price is not found in the
            // template, nothing is bolded.
            val start = price.indexOf(item.weeklyPrice)
            if (start >= 0) {
                addStyle(
                    SpanStyle(fontWeight = FontWeight.W900, fontStyle = FontStyle.Normal),
                    start,
                    start + item.weeklyPrice.length,
                )
            }
        }
    // The weekly card has no second line and uses a larger 16sp price.
    ChoiceItem(
        selected = item.isWeeklySubsSelected,
        text = secondTitle,
        title = null,
        subtitle = secondPrice,
        priceFontSize = 16.sp,
        onClick = { onAction(SubsBannerAction.SelectWeekly(true)) },
    )
}
