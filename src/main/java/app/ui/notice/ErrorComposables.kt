/*
 * Holds TitleContent and BodyContent as composable lambdas that can be passed as values.
 */
package app.ui.notice

import androidx.compose.runtime.Composable

val titleComposable: @Composable () -> Unit = { TitleContent() }

val bodyComposable: @Composable () -> Unit = { BodyContent() }
