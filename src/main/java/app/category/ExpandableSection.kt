/*
 * Renders a rounded card holding a title and a body text clamped to COLLAPSED_LINES lines, where a
 * tap anywhere on the card asks the caller to flip the expanded flag. The flag is hoisted:
 * ExpandableSection only reads `expanded` and reports the requested value through
 * onExpandedChanged. CollapsibleText passes its layout result back up, and ExpandableSection uses
 * the first result to decide once whether ExpandChevron appears beneath the text.
 */
package app.category

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import shadow.defaultShadow
import mushroom.identifier.app.R
import app.ui2.AppThemeColors

/**
 * Collapsible text that reports its layout to [onTextLayout].
 */
@Composable
fun CollapsibleText(
    text: String,
    expanded: Boolean,
    onTextLayout: (TextLayoutResult) -> Unit
) {
    // Switching maxLines between COLLAPSED_LINES and Int.MAX_VALUE changes the measured height,
    // which animateContentSize animates; the ellipsis can only appear while collapsed.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        color = AppThemeColors.textPrimary,
        fontSize = 16.sp,
        lineHeight = 22.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES,
        onTextLayout = onTextLayout,
    )
}

/**
 * Section title loaded from a string resource.
 */
@Composable
fun SectionTitle(titleRes: Int) {
    // W900 is the heaviest font weight, so the title stands out from the body text, which uses the
    // same 16sp size.
    Text(
        text = stringResource(titleRes),
        color = AppThemeColors.textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.W900,
    )
}

/**
 * The opt-in is needed because the clickable Surface overload that takes onClick is experimental
 * in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExpandableSection(
    titleRes: Int,
    text: String,
    expanded: Boolean,
    onExpandedChanged: (Boolean) -> Unit,
) {
    // null until the first layout pass decides whether the text overflows
    // the collapsed line count; later passes keep that decision.
    var showToggle by remember { mutableStateOf<Boolean?>(null) }

    // The card keeps no expanded state of its own, so the text only changes once the parent passes
    // the new value back in.
    Surface(
        onClick = { onExpandedChanged(!expanded) },
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .defaultShadow(elevation = 24.dp, cornerRadius = 24.dp),
        shape = RoundedCornerShape(24.dp),
        color = Color(0xFFF4F5E4),
        border = BorderStroke(1.dp, Color.Gray),
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 22.dp)) {
            SectionTitle(titleRes = titleRes)
            Spacer(modifier = Modifier.height(8.dp))

            CollapsibleText(
                text = text,
                expanded = expanded,
                onTextLayout = { layout ->
                    if (showToggle == null) {
                        // With 6 lines of text, a collapsed first pass clips at 4 lines, so
                        // hasVisualOverflow is true; an expanded first pass reports lineCount 6 >
                        // 4. Either way the result is true. Text of 3 lines gives false, so the
                        // chevron is never shown, although tapping the card still toggles the
                        // flag.
                        showToggle = layout.hasVisualOverflow || layout.lineCount > COLLAPSED_LINES
                    }
                }
            )
            // Comparing with true keeps the chevron hidden while the value is still null before
            // the first layout.
            if (showToggle == true) {
                Spacer(modifier = Modifier.height(12.dp))
                ExpandChevron(expanded = expanded)
            }
        }
    }
}

/**
 * Label with an arrow icon, used as the show/hide affordance for long text.
 */
@Composable
fun ExpandChevron(
    expanded: Boolean,
) {
    // Centers the label and the arrow icon vertically against each other.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(if (expanded) R.string.read_less else R.string.read_more),
            color = Color(0xFF676F22),
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The arrow has no content description because the label next to it already names the
        // action.
        Image(
            painter = painterResource(if (expanded) R.drawable.arrow_up else R.drawable.arrow_down),
            contentDescription = null,
        )
    }
}

/**
 * Both maxLines and the overflow check read this constant, so they always agree on the collapsed
 * limit.
 */
private const val COLLAPSED_LINES = 4
