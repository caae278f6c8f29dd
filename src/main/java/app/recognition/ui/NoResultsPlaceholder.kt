/*
 * Draws the placeholder shown when a search has no results: an empty full-width rounded card with
 * a shadow and white border, plus an illustration drawn over it. The Box stacks its children in
 * declaration order, so the image is painted on top of the card.
 */
package app.recognition.ui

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
fun NoResultsPlaceholder(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 84dp top padding comes before the shadow modifier, so the shadow and the card both
        // start below the box's top edge.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 84.dp)
                .defaultShadow(elevation = 24.dp, cornerRadius = 24.dp),
            shape = RoundedCornerShape(24.dp),
            color = Color(0xFFF5EBE0),
            border = BorderStroke(1.dp, Color.White)
        ) {}
        // Declared after the Surface, so it draws above the card. It is centred in the whole box
        // rather than in the card.
        Image(
            painter = painterResource(R.drawable.img_no_results),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
