/*
 * Builds the full-screen Compose layout for the Offer003 subscription banner page. PageContent is
 * the only public function here; it stacks private composables that each render one piece of the
 * page's OfferBannerUi, resolving UiText values into strings. The price lines take a resolved
 * template and restyle the substrings that equal the banner's price fields. Every tap is reported
 * to the caller as a SubsBannerAction through onAction, so buying, closing and opening links are
 * handled outside this file.
 */
package app.ui.notice

import app.subscription.banner.BannerPage
import app.subscription.banner.OfferBannerUi
import app.subscription.banner.SubsBannerAction
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.res.resolve
import mushroom.identifier.app.R
import ui.model.UiText

@Composable
private fun ShowHeadline() {
    // Takes no banner data and shows only the fixed app name string, so it looks the same for
    // every offer.
    Text(
        text = stringResource(id = R.string.app_full),
        color = Color(0x80895327),
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        lineHeight = 18.sp
    )
}

@Composable
private fun OfferBannerUi.HighlightedMessage() {
    Text(
        text = buildAnnotatedString {
            // Relies on the resolved template containing dailyCalculatedPrice word for word, and
            // indexOf matches only its first occurrence. For example, with the template "Only
            // $0.50 a day" and the price "$0.50", index is 5 and lastPosition is 10.
            val template = dailyCalculatedPriceTemplate.resolve()
            val index = template.indexOf(dailyCalculatedPrice)
            val lastPosition = index + dailyCalculatedPrice.length
            // The whole template is appended before any style is added, so the computed offsets
            // line up with the text in the builder.
            append(template)

            addStyle(
                style = SpanStyle(color = Color(0xFF8C592F)),
                start = index,
                end = lastPosition
            )
            // A second span over the same range adds weight on top of the colour span above, so
            // that price is both recoloured and bolded.
            addStyle(
                style = SpanStyle(fontWeight = FontWeight.W900, fontStyle = FontStyle.Normal),
                start = index,
                end = lastPosition
            )
        },
        color = Color(0xFF1D1714),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun UiText.DescriptionText() {
    // The string is resolved in composition, so it follows the current configuration, such as the
    // locale.
    val str = resolve()
    Text(
        text = str,
        color = Color(0xFFEA5505),
        fontSize = dimensionResource(R.dimen.text_size_medium).value.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun UpperCaseLabel() {
    val text = stringResource(id = R.string.day)
    Text(
        text = text.uppercase(),
        modifier = Modifier.offset(y = (-14).dp),
        color = Color(0xFF646B40),
        fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun UiText.ValueText() {
    val str = resolve()
    Text(
        text = str,
        color = Color(0x9B000000),
        fontSize = 18.sp
    )
}

@Composable
private fun LogoIcon(
    modifier: Modifier = Modifier,
) {
    // The logo is drawn inside a circular surface with a thin white border, and the icon gets 12dp
    // of padding inside it. It has no click handler, and contentDescription is null, so
    // accessibility services skip it.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = Color(0xFFF6F0EB),
        border = BorderStroke(1.dp, Color.White),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_launcher_foreground),
            contentDescription = null,
            tint = Color(0x9AFFF0FF),
            modifier = Modifier.padding(12.dp),
        )
    }
}

@Composable
private fun NavigationIcon(
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(30),
        color = Color(0x99FFFFFF),
        border = BorderStroke(1.dp, Color.White),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = Color(0xFFF4EDFF),
            modifier = Modifier.padding(16.dp)
        )
    }
}

@Composable
private fun OfferBannerUi.HighlightedDetail() {
    Text(
        text = buildAnnotatedString {
            val template = priceComparisonTemplate.resolve()
            // The first occurrence of mainPrice is struck through and the first occurrence of
            // offerPrice is bolded. For example, in "$9.99 $4.99" with mainPrice "$9.99" and
            // offerPrice "$4.99", the ranges are 0 to 5 and 6 to 11.
            val index = template.indexOf(mainPrice)
            val lastPosition = index + mainPrice.length
            append(template)

            addStyle(
                style = SpanStyle(textDecoration = TextDecoration.LineThrough),
                start = index,
                end = lastPosition
            )

            val offerIndex = template.indexOf(offerPrice)
            addStyle(
                style = SpanStyle(fontWeight = FontWeight.W900, fontStyle = FontStyle.Normal),
                start = offerIndex,
                end = offerIndex + offerPrice.length
            )
        },
        color = Color(0xFF1D1714),
        fontSize = 18.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun PageContent(
    page: BannerPage.OfferPage.Offer003,
    onAction: (SubsBannerAction) -> Unit
) {
    val subs = page.banner
    Box(modifier = Modifier
        .fillMaxSize()
        .gradientBackground(
            angle = 225f,
            colorStops = listOf(
                0.0f to Color(0xff110B1D),
                0.57f to Color(0xff19122B),
                0.96f to Color(0xff110B1D)
            )
        )) {
        // The two weighted Spacers below split the leftover height equally. One goes above the
        // logo and one goes between the arrow icon and the price lines, which keeps the top group
        // centred and pushes the prices and buttons toward the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(0.dp, 420.dp)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.weight(1f))
            LogoIcon()
            subs.discountPercentTemplate.DescriptionText()
            UpperCaseLabel()
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.padding_large)))
            subs.offerExpireTime.ValueText()
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.padding_large)))
            NavigationIcon()
            Spacer(Modifier.weight(1f))
            subs.HighlightedDetail()
            subs.HighlightedMessage()
            Spacer(modifier = Modifier.height(8.dp))
            ShowHeadline()
            Spacer(modifier = Modifier.height(8.dp))

            // The button sends BuySubscription, and the caller decides what a purchase does.
            ActionButton(stringResource(id = R.string.buy_now), { onAction(SubsBannerAction.BuySubscription) })

            // The Row has a fixed height from a dimension, and its children align to its bottom.
            // SpaceEvenly places the two text actions with equal gaps around them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.action_row_height)),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // Despite the not_now label, this sends OpenTerms, and the never label below sends
                // OpenPrivacy.
                TextAction(
                    text = stringResource(id = R.string.not_now),
                    color = Color(0xFF292929),
                    onClick = { onAction(SubsBannerAction.OpenTerms) }
                )
                TextAction(
                    text = stringResource(id = R.string.never),
                    color = Color(0xFF292929),
                    onClick = { onAction(SubsBannerAction.OpenPrivacy) }
                )
            }
        }
        // The button is declared after the Column, so it draws on top of it. With no align
        // modifier it sits at the Box's top start, shifted 4dp right and 18dp down.
        ImageButton(
            modifier = Modifier.offset(4.dp, 18.dp),
            onClick = { onAction(SubsBannerAction.Close) }
        )
        // Decorative images pinned to the left and right edges
        Image(
            painter = painterResource(id = R.drawable.ic_cross_y),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.image_size_small))
                .align(BiasAlignment(-1f, -0.1f)),
        )
        // BiasAlignment uses -1 to 1 on each axis. This image sits at the right edge, slightly
        // below the vertical centre, while the one above sits at the left edge, slightly above the
        // centre.
        Image(
            painter = painterResource(id = R.drawable.ic_zero),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.image_size_small))
                .align(BiasAlignment(1f, 0.3f)),
        )
    }
}
