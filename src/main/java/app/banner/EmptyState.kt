/*
 * Draws the empty-collection placeholder: a rounded, shadowed card with a mushroom picture centred
 * at the top of the same box. The Box stacks its children in order, so the picture is drawn over
 * the card's upper edge.
 */
package app.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import shadow.defaultShadow
import app.banner.TitleSingletons
import mushroom.identifier.app.R

/**
 * Placeholder shown in the list for an empty collection.
 */
@Composable
internal fun EmptyState(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 36.dp)
    ) {

        // The card's 94dp top padding plus the Box's 36dp puts it 130dp below the outer top, so
        // the top-aligned picture overlaps it; TitleSingletons.lambda supplies what it shows.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 94.dp)
                .defaultShadow(elevation = 24.dp, cornerRadius = 24.dp),
            shape = RoundedCornerShape(24.dp),
            color = Color(0xFFF4F2E4),
            border = BorderStroke(1.dp, Color.White),
            content = TitleSingletons.lambda,
        )


        // Declared after the Surface, so the Box draws it on top; the null contentDescription
        // marks it as decorative.
        Image(
            painter = painterResource(id = R.drawable.pic_empty_mushroom),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
