/*
 * Builds the Compose content of a bottom sheet: a centred title with an icon, an annotated
 * paragraph, an upper-case heading, two side-by-side image tiles, a second annotated paragraph, a
 * full-width button and a centred checkbox. It keeps no state of its own. The checkbox value comes
 * in as doNotRemindAgain, and each change goes out through onDoNotRemindAgainChanged, so the
 * parent must write the new value back or the box will not move. The button only forwards its
 * click to onCloseClicked. AttentionBottomSheetContent lays out the column and hands the title,
 * tiles and checkbox to the smaller composables below it.
 */
package attention.ui

import mushroom.identifier.app.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import shadow.defaultShadow
import app.ui.text.annotatedStringResource
import app.ui2.AppThemeColors

/**
 * Zawartość bottom sheetu z uwagami:
 * [doNotRemindAgain] kontrolowane przez parenta, [onCloseClicked] zamyka sheet.
 */
@Composable
fun AttentionBottomSheetContent(
    doNotRemindAgain: Boolean,
    onDoNotRemindAgainChanged: (Boolean) -> Unit,
    onCloseClicked: () -> Unit,
) {
    // Children are start-aligned by default; only the title and the checkbox override this with
    // their own CenterHorizontally alignment.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(R.dimen.attention_padding_top),
                start = dimensionResource(R.dimen.attention_padding_horizontal),
                end = dimensionResource(R.dimen.attention_padding_horizontal),
                bottom = dimensionResource(R.dimen.attention_padding_bottom),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AttentionTitle(modifier = Modifier.align(Alignment.CenterHorizontally))

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.attention_title_gap)))

        // The dimension resource is read as a Dp, and its bare number is reused as sp, so a 14dp
        // resource becomes 14.sp and scales with the user's font size.
        Text(
            text = annotatedStringResource(R.string.settings_notification_guidelines),
            modifier = Modifier.fillMaxWidth(),
            color = AppThemeColors.blackPure,
            fontSize = dimensionResource(R.dimen.attention_text_size).value.sp,
            lineHeight = dimensionResource(R.dimen.attention_text_line_height).value.sp,
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.attention_gap_paragraph)))

        // Kotlin's uppercase() is locale-invariant, so the heading is upper-cased the same way in
        // every locale.
        Text(
            text = stringResource(R.string.settings_notification_guidelines_heading).uppercase(),
            color = AppThemeColors.blackPure,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.attention_gap_heading)))

        // Both tiles take weight 1f with a 16dp gap, so each gets half of the remaining width. For
        // example, a 360dp row gives two tiles 172dp wide.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            AttentionIconRow(
                modifier = Modifier.weight(1f),
                imageRes = R.drawable.ic_attention_v2_new,
                badgeRes = R.drawable.ic_attention_v2_mark_new,
            )
            AttentionIconRow(
                modifier = Modifier.weight(1f),
                imageRes = R.drawable.ic_attention_v2_classic,
                badgeRes = R.drawable.ic_attention_v2_classic_mark,
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.attention_gap_paragraph)))

        Text(
            text = annotatedStringResource(R.string.settings_notification_ios_guidelines),
            modifier = Modifier.fillMaxWidth(),
            color = AppThemeColors.blackPure,
            fontSize = dimensionResource(R.dimen.attention_text_size).value.sp,
            lineHeight = dimensionResource(R.dimen.attention_text_line_height).value.sp,
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.attention_gap_button)))

        // All three elevation values (default, pressed, disabled) are zero, so the button stays
        // flat in every state.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            onClick = onCloseClicked,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppThemeColors.cyan,
            ),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
        ) {
            AttentionButtonContent(
                text = stringResource(R.string.settings_notification_ios_positive_enabled_button),
            )
        }

        // Uses the same gap above and below the button, so the button sits evenly between the text
        // and the checkbox.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.attention_gap_button)))

        // Checkbox „Nie przypominaj"
        AttentionCheckbox(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            checked = doNotRemindAgain,
            onCheckChanged = onDoNotRemindAgainChanged,
        )

        // Bezpieczny bottom-padding uwzględniający system navigation bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

/**
 * Lays out a checkbox with a tappable label beside it. Both report the toggled value through
 * onCheckChanged and never change checked themselves.
 */
@Composable
fun AttentionCheckbox(modifier: Modifier = Modifier, checked: Boolean, onCheckChanged: (newState: Boolean) -> Unit) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckChanged,
        )
        // Remembered so the label keeps one interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // The label toggles the box without a ripple, because indication is null. The click lambda
        // is re-created whenever checked or onCheckChanged changes; otherwise it would keep
        // sending the value captured earlier. For example, when checked is false, a tap on the
        // label calls onCheckChanged(true).
        Text(
            modifier = Modifier.padding(vertical = 4.dp).clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = remember(onCheckChanged, checked) { { onCheckChanged(!checked) } },
            ),
            text = stringResource(R.string.settings_notification_guidelines_checkbox),
            color = AppThemeColors.blackPure,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
        )
    }
}

/**
 * Draws one rounded, bordered tile with a cropped image and a small badge over its lower corner.
 * Both images come from the drawable ids passed in.
 */
@Composable
fun AttentionIconRow(modifier: Modifier = Modifier, imageRes: Int, badgeRes: Int) {
    // The 4:3 ratio sets the height from the weighted width, so a 172dp tile is about 129dp tall.
    Surface(
        modifier = modifier
            .aspectRatio(4f / 3f)
            .sizeIn(maxHeight = 140.dp)
            .defaultShadow(0.dp, 24.dp),
        shape = RoundedCornerShape(24.dp),
        border = BorderStroke(1.dp, Color.White),
    ) {
        // Children of the Box are drawn in order, so the badge painted second always lies on top
        // of the main image.
        Box {
            // Crop fills the whole tile, and the Surface clips it to the 24dp rounded shape. Its
            // null contentDescription marks it as decorative for accessibility.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The badge is placed at the bottom-end corner and then pushed 8dp up and 8dp left, so
            // it sits inside the rounded edge instead of on it.
            Image(
                painter = painterResource(badgeRes),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.BottomEnd)
                    .absoluteOffset(x = (-8).dp, y = (-8).dp),
            )
        }
    }
}

/**
 * Draws the sheet heading as a magnifier icon followed by bold 20sp text, separated by an 8dp gap.
 */
@Composable
fun AttentionTitle(modifier: Modifier = Modifier) {
    // Top alignment lines up the icon with the first line of the text, even if the title wraps.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_attention_v2_magnifier),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.settings_notifications_item),
            color = AppThemeColors.blackPure,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
