/*
 * Holds one shared image lambda for an AnimatedVisibility slot, which loads its drawable by a raw
 * numeric resource id.
 */
package app.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object FadeSingletons {
    val fadeIconLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painterResource(2131165345), contentDescription = null)
    }
}
