/*
 * Scatters five decorative drawables over the caller's Box, with no content descriptions.
 * BiasAlignment places each one: -1 and 1 are the start and end edges and 0 the centre. Some
 * images are then nudged with a dp offset.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import mushroom.identifier.app.R

@Composable
fun BoxScope.DecorationImages() {
    // Left edge, near the bottom (vertical bias 0.95).
    Image(
        painterResource(
            id = R.drawable.img_decor_1
        ), contentDescription = null,
        modifier = Modifier.align(BiasAlignment(-1.0F, 0.95F))
    )
    // Left edge just below centre, shifted 8 dp further left.
    Image(
        painterResource(
            R.drawable.img_decor_2
        ), null,
        Modifier.align(BiasAlignment(-1.0F, 0.2F)).offset(x = (-8).dp)
    )
    Image(
        painterResource(
            R.drawable.img_decor_6
        ), null,
        Modifier.align(BiasAlignment(-1.0F, -0.75F))
    )
    // Right edge in the upper part, shifted 24 dp further right.
    Image(
        painterResource(
            R.drawable.img_decor_3
        ), null,
        Modifier.align(BiasAlignment(1.0F, -0.6F)).offset(x = 24.dp)
    )
    Image(
        painterResource(
            R.drawable.img_decor_5
        ), null,
        Modifier.align(BiasAlignment(1.0F, 0.5F))
    )
}
