/*
 * Keeps one shared LazyItemScope lambda that renders ItemPlaceholder as a list item.
 */
package app.recognition.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ItemLambdas {

    val ItemLambda: @Composable LazyItemScope.() -> Unit = { ItemPlaceholder() }
}
