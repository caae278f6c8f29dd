/*
 * Draws the important-facts card: a titled bullet list that shows three points while collapsed and
 * all points while expanded. The card keeps no state of its own. The caller owns the expanded
 * flag, flips it in the callback and recomposes with the new item. MajorPoints lays out the
 * bullets and animates the height change when the list grows or shrinks.
 */
package app.category

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.objectinfo.ui.InfoItem
import shadow.defaultShadow
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExpandableSection(item: InfoItem.ImportantFacts, onExpandedChanged: (Boolean) -> Unit) {
    Card(
        // Only lists longer than three points can be expanded or collapsed.
        onClick = {
            if (item.majorPoints.size > 3) {
                // The negated flag goes to the caller instead of being stored here, so nothing
                // changes on screen until an item with the new value comes back.
                onExpandedChanged(!item.expanded)
            }
        },
        modifier = Modifier.padding(horizontal = 16.dp).defaultShadow(elevation = 24.dp, cornerRadius = 24.dp),
        shape = RoundedCornerShape(24.dp),
        backgroundColor = Color(0xFFF4F5E4),
        border = BorderStroke(1.dp, Color.White)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 22.dp)) {
            SectionTitle(R.string.important_facts_title)
            Spacer(Modifier.height(8.dp))
            val points = item.majorPoints
            // Collapsed state shows the first three points only.
            MajorPoints(if (item.expanded) points else points.take(3))
            // The chevron uses the same size check as the click handler, so a list of exactly
            // three points has neither a toggle nor a chevron.
            if (points.size > 3) {
                Spacer(Modifier.height(12.dp))
                ExpandChevron(item.expanded)
            }
        }
    }
}

@Composable
fun MajorPoints(majorPoints: List<String>) {
    // animateContentSize smooths the height change when the list switches between three points and
    // all of them.
    Column(
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        for (point in majorPoints) {
            Row {
                // Top padding moves the 7 dp dot down from the row top toward the first text line.
                Box(modifier = Modifier.padding(top = 8.dp)) {
                    Spacer(Modifier.size(7.dp).background(AppThemeColors.primary, CircleShape))
                }
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the text all the width left after the dot and gap, so long
                // points wrap instead of overflowing.
                Text(
                    point,
                    Modifier.weight(1f),
                    color = AppThemeColors.textPrimary,
                    fontSize = 16.sp,
                    lineHeight = 22.sp
                )
            }
        }
    }
}
