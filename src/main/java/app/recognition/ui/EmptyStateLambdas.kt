/*
 * Keeps one shared lambda instance that renders EmptyStateContent.
 */
package app.recognition.ui

import androidx.compose.runtime.Composable

internal object EmptyStateLambdas {

    val EmptyStateLambda: @Composable () -> Unit = { EmptyStateContent() }
}
