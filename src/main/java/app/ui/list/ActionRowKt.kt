/*
 * Draws one identification as a tappable card: its image, its name, and a subtitle built from its
 * scientific and common names; taps go to onClick.
 */
package app.ui.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.belrilia.BelriLiaItem.IdentificationItem
import app.ui.label.LabelComposables.ImageNameCard
import app.ui.label.LabelComposables.buildAnnotatedNames

@Composable
fun ActionRow(item: IdentificationItem, onClick: () -> Unit) {
	// There is no top padding, so rows stacked one after another are spaced only by each row's
	// 16dp bottom padding.
	Box(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
		ImageNameCard(
			image = item.image,
			name = AnnotatedString(item.name),
			subtitle = buildAnnotatedNames(item.scientificName, item.commonNames),
			onClick = onClick
		)
	}
}
