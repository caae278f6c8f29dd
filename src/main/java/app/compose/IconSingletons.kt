/*
 * Keeps two icon lambdas built once in this object, so callers reuse the same instances; neither
 * icon has a content description.
 */
package app.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable

internal object IconSingletons {

    val arrowIconLambda: @Composable () -> Unit = {
        Icon(q0.a_2.a(), contentDescription = null)
    }

    val checkIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Check, contentDescription = null)
    }
}
