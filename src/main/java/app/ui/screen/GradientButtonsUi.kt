/*
 * Defines the premium plate: a clickable, 90dp-tall rounded surface drawn over a three-stop
 * horizontal gradient. A text column sits on the left and a cropped picture on the right. The
 * badge inside uses a second gradient so it stands apart from the plate. On click,
 * analytics.perform() runs first when dismissOnClick is true, then onClick always runs, so callers
 * get the click either way.
 */
package app.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import di2.LocalAnalytics
import mushroom.identifier.app.R

object GradientButtons {

    @JvmField
    val primaryGradient: Brush = Brush.horizontalGradient(
        0.0f to Color(0xFF69A656),
        0.6f to Color(0xFFE8CB76),
        1.0f to Color(0xFFF88425),
    )

    @JvmField
    val secondaryGradient: Brush = Brush.horizontalGradient(
        0.0f to Color(0xFFD4E38E),
        0.5f to Color(0xFFFFEA98),
        1.0f to Color(0xFFA9B563),
    )

    // The premium plate: a label, a title and a line of text on the gradient, a picture on the right.
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun GradientButton(
        modifier: Modifier = Modifier,
        dismissOnClick: Boolean = true,
        onClick: () -> Unit,
    ) {
        // Read here during composition, because CompositionLocals cannot be read inside the click
        // lambda.
        val analytics = LocalAnalytics.current
        Surface(
            onClick = {
                if (dismissOnClick) {
                    // Skipped when dismissOnClick is false. onClick below runs in both cases,
                    // after this call.
                    analytics.perform()
                }
                onClick()
            },
            modifier = modifier.fillMaxWidth().height(90.dp),
            shape = RoundedCornerShape(20.dp),
            border = BorderStroke(1.dp, Color.White),
        ) {
            // Row: text column on the left, image on the right
            Row(Modifier.background(primaryGradient), verticalAlignment = Alignment.Top) {
                // Column holding the badge, the title and the subtitle
                Column(
                    Modifier
                        .weight(1.0f)
                        .fillMaxHeight()
                        .padding(start = 20.dp, top = 12.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The label's background is clipped to the same 7dp shape as this surface, so
                    // the gradient follows the rounded corners under the thin white border.
                    Surface(shape = RoundedCornerShape(7.dp), border = BorderStroke(0.2.dp, Color.White)) {
                        Text(
                            stringResource(R.string.subs_plate_label),
                            Modifier
                                .background(secondaryGradient, RoundedCornerShape(7.dp))
                                .padding(horizontal = 8.dp, vertical = 5.dp),
                            color = Color(0xFF564D2D),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 9.sp,
                        )
                    }
                    // Limited to one line; a longer title is cut off because no overflow is set.
                    Text(
                        stringResource(R.string.subs_plate_title),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W900,
                        letterSpacing = 1.sp,
                        lineHeight = 16.sp,
                        maxLines = 1,
                    )
                    // No maxLines is set here, so the description may wrap. SpaceBetween keeps the
                    // badge at the top and this text at the bottom of the column's padded height.
                    Text(
                        stringResource(R.string.subs_plate_description),
                        color = Color.White.copy(alpha = 0.88f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 12.sp,
                    )
                }
                // With fillMaxHeight the picture takes the plate's full height, and its width
                // follows the drawable's proportions. Crop fills that box, and the weighted text
                // column gets the width left over.
                Image(
                    painterResource(R.drawable.img_subs_plate),
                    contentDescription = null,
                    modifier = Modifier.fillMaxHeight(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}
