/*
 * Builds card-style list rows for named images. ImageNameCard lays out a clickable rounded surface
 * holding a square image, a column with a caption and an optional subtitle, and optional trailing
 * content. CaptionText and SubtitleText supply the two text styles. Both are capped at two lines
 * with an ellipsis. buildAnnotatedNames produces an AnnotatedString that can serve as the card's
 * name. It joins the scientific and common names, sets the scientific name in medium weight, and
 * lets the caller add further styling.
 */
package app.ui.label

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.SpanStyle
import app.image.AsyncImage
import app.ui2.AppThemeColors
import shadow.defaultShadow
import ui.model.ImageSource

object LabelComposables {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ImageNameCard(
        modifier: Modifier = Modifier,
        image: ImageSource,
        name: AnnotatedString,
        subtitle: AnnotatedString?,
        onClick: () -> Unit,
        content: (@Composable RowScope.() -> Unit)? = null
    ) {
        // The card height is fixed at 108dp, and the shadow's corner radius matches the 24dp shape
        // so the shadow follows the card outline.
        Surface(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth()
                .height(108.dp)
                .defaultShadow(cornerRadius = 24.dp),
            shape = RoundedCornerShape(24.dp),
            color = AppThemeColors.cardSurface,
            border = BorderStroke(1.dp, Color.Gray)
        ) {
            Row(
                Modifier.fillMaxSize().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fillMaxHeight with aspectRatio(1f) makes the image a square as tall as the row's
                // inner height: 108dp minus 2 × 12dp of padding gives 84dp.
                AsyncImage(
                    image = image,
                    modifier = Modifier.fillMaxHeight().aspectRatio(1f)
                )

                Spacer(Modifier.width(12.dp))

                // weight(1f) gives the text column whatever width remains after the image, the
                // spacer and any trailing content, so long names ellipsize instead of pushing the
                // trailing content out.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    CaptionText(Modifier.fillMaxWidth(), text = name)

                    // With a null subtitle, spacedBy adds no 6dp gap, because it only spaces
                    // between children.
                    if (subtitle != null) {
                        SubtitleText(Modifier.fillMaxWidth(), text = subtitle)
                    }
                }

                // content runs in the Row's scope, so it can use RowScope modifiers such as weight
                // or align.
                if (content != null) {
                    content()
                }
            }
        }
    }

    @Composable
    fun CaptionText(
        modifier: Modifier = Modifier,
        text: AnnotatedString
    ) {
        // The caller's modifier is passed positionally as Text's modifier, with fillMaxWidth added
        // on top.
        Text(
            text = text,
            modifier.fillMaxWidth(),
            color = AppThemeColors.captionText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }

    @Composable
    fun SubtitleText(
        modifier: Modifier = Modifier,
        text: AnnotatedString
    ) {
        // This uses the same layout as CaptionText, but with a smaller italic font and a fixed
        // grey instead of a theme color.
        Text(
            text = text,
            modifier.fillMaxWidth(),
            color = Color(0xFF414245),
            fontSize = 14.sp,
            fontStyle = FontStyle.Italic,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }

    fun buildAnnotatedNames(
        scientificName: String?,
        commonNames: List<String>,
        customization: AnnotatedString.Builder.(String) -> Unit = {}
    ): AnnotatedString? {
        // An empty scientific name counts as absent, so null is returned only when there is also
        // no common name.
        if ((scientificName.isNullOrEmpty()) && commonNames.isEmpty()) return null

        // joinToString uses ", " as its separator. For example, "Amanita muscaria" with ["Fly
        // agaric"] gives "Amanita muscaria, Fly agaric".
        val captionString = buildList {
            if (!scientificName.isNullOrEmpty()) {
                add(scientificName)
            }
            addAll(commonNames)
        }.joinToString()
        val builder = buildAnnotatedString {
            append(captionString)

            if (!scientificName.isNullOrEmpty()) {
                // The scientific name is added first, so its first occurrence is at index 0. In
                // the example, the span covers characters 0 to 16.
                val matchIndex = captionString.indexOf(scientificName)
                if (matchIndex >= 0) {
                    addStyle(SpanStyle(fontWeight = FontWeight.Medium), matchIndex, matchIndex + scientificName.length)
                }
            }

            // customization runs after the weight span and receives the joined string, so it can
            // find its own ranges within the text.
            customization(this, captionString)
        }
        return builder
    }
}
