/*
 * Keeps one shared lambda each for the error title and icon.
 */
package app.recognition.ui

import androidx.compose.runtime.Composable

internal object ErrorLambdas {

    val ErrorTitleLambda: @Composable () -> Unit = { ErrorTitle() }

    val ErrorIconLambda: @Composable () -> Unit = { ErrorIcon() }
}
