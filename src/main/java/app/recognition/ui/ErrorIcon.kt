/*
 * Draws the warning vector image; its null content description marks it as decorative for
 * accessibility services.
 */
package app.recognition.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import mushroom.identifier.app.R

@Composable
internal fun ErrorIcon() {
    Image(
        painter = painterResource(R.drawable.vector_warning),
        contentDescription = null,
    )
}
