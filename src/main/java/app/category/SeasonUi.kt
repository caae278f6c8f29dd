/*
 * Renders a row of up to two equal-width cards for an edibility-and-season item: an edibility
 * badge and a season label. ProduceItemRow reads the item's nullable edibility and season, builds
 * one shared weighted modifier, and places each card only when its value is present, adding a
 * spacer only when both are. EdibilityBadge chooses its background, icon and text color from the
 * enum's ordinal, and takes the text color from getEdibilityColor, while SeasonLabel uses fixed
 * colors. Both cards share the same shadow, shape, border, padding and text layout, so a visual
 * change to one usually needs the same change in the other.
 */
package app.category

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.objectinfo.ui.Edibility
import app.objectinfo.ui.InfoItem
import app.ui2.AppThemeColors
import shadow.defaultShadow
import mushroom.identifier.app.R

/**
 * Background for the season card; as a getter it builds a new Color on each read.
 */
private val EdibilityBadgeLabelCardColor: Color
    get() = Color(4293906873L)

@Composable
fun EdibilityBadge(
    modifier: Modifier = Modifier,
    edibility: Edibility
) {
    Surface(
        modifier = modifier.defaultShadow(elevation = 16.dp, cornerRadius = 16.dp),
        shape = RoundedCornerShape(16.dp),
        color = when (edibility.ordinal) {
            0 -> Color(4294630363L)
            1 -> Color(4294434746L)
            2, 3, 4 -> Color(4293189818L)
            else -> throw NoWhenBranchMatchedException()
        },
        border = BorderStroke(1.dp, Color.Black)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Uses the same ordinal grouping as the background, so icon and background always
                // come from the same group.
                val iconRes = when (edibility.ordinal) {
                    0 -> R.drawable.ic_poisonous
                    1 -> R.drawable.ic_inedible
                    2, 3, 4 -> R.drawable.ic_edible
                    else -> throw NoWhenBranchMatchedException()
                }
                Image(painter = painterResource(id = iconRes), contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.edibility_title),
                    color = getEdibilityColor(edibility),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The description is capped at four lines with an ellipsis, which bounds the badge's
            // height next to the season card.
            Text(
                text = stringResource(id = edibility.descriptionRes),
                color = getEdibilityColor(edibility),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
        }
    }
}

@Composable
fun ProduceItemRow(
    item: InfoItem.EdibilitySeason
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(IntrinsicSize.Min)
    ) {
        val edibility = item.edibility
        // Both cards take the same share of the row and stretch to its height
        val cardModifier = Modifier
            .heightIn(min = 100.dp)
            .fillMaxHeight()
            .weight(1f)
        // If only one value is present, that card is the row's only weighted child and so takes
        // the full width.
        if (edibility != null) {
            EdibilityBadge(modifier = cardModifier, edibility = edibility)
        }
        val season = item.season
        // The gap appears only between two cards; a single card gets no extra space beside it.
        if (edibility != null && season != null) {
            Spacer(modifier = Modifier.width(16.dp))
        }
        if (season != null) {
            SeasonLabel(modifier = cardModifier, season = season)
        }
    }
}

@Composable
fun SeasonLabel(
    modifier: Modifier = Modifier,
    season: String
) {
    Surface(
        modifier = modifier.defaultShadow(elevation = 16.dp, cornerRadius = 16.dp),
        shape = RoundedCornerShape(16.dp),
        color = EdibilityBadgeLabelCardColor,
        border = BorderStroke(1.dp, Color.Black)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = R.drawable.ic_season), contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.season_title),
                    color = Color(4286402860L),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The season string is shown exactly as the item holds it, with no resource lookup.
            Text(
                text = season,
                color = Color(4287325510L),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
        }
    }
}

/**
 * Maps the ordinal to a text color with the same grouping as EdibilityBadge: 0 gives the theme's
 * error color, 1 one fixed color, 2 through 4 another, and any other ordinal throws.
 */
fun getEdibilityColor(edibility: Edibility): Color {
    return when (edibility.ordinal) {
        0 -> AppThemeColors.error
        1 -> Color(4286145833L)
        2, 3, 4 -> Color(4284643357L)
        else -> throw NoWhenBranchMatchedException()
    }
}
