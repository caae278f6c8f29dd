package attention.ui

import androidx.compose.runtime.Composable

// Empty screen content below the bottom sheet
internal val contentLambda: @Composable () -> Unit = { }
