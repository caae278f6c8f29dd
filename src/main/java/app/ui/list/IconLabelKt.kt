/*
 * Draws an empty-state card: a rounded, bordered, shadowed Surface holding TitleHolder's texts,
 * with an image centred at the top.
 */
package app.ui.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import shadow.defaultShadow
import mushroom.identifier.app.R

@Composable
fun IconLabel(modifier: Modifier = Modifier) {
	// defaultShadow gets the same 24dp radius as the shape, so the shadow follows the rounded
	// outline.
	Box(modifier.fillMaxWidth()) {
		// The card starts below the image, which overlaps its top edge
		Surface(
			modifier = Modifier.fillMaxWidth().padding(top = 94.dp).defaultShadow(cornerRadius = 24.dp),
			shape = RoundedCornerShape(24.dp),
			color = Color(0xFFF4F2E4),
			border = BorderStroke(1.dp, Color.Gray),
			content = TitleHolder.titleComposable
		)
		// Box draws its children in order, so this Image, declared after the Surface, is drawn
		// over it. The null content description marks the image as decorative.
		Image(
			painterResource(R.drawable.img_snap_history_empty),
			null,
			Modifier.align(Alignment.TopCenter)
		)
	}
}
