/*
 * Wraps the Material snackbar and snackbar host so that every message shown through this host gets
 * one dark, rounded look unless the caller passes its own snackbar lambda.
 */
package ui.snackbar

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Snackbar as MaterialSnackbar
import androidx.compose.material.SnackbarHost as MaterialSnackbarHost

@Composable
internal fun Snackbar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
) {
    MaterialSnackbar(
        snackbarData = snackbarData,
        modifier = modifier,
        shape = RoundedCornerShape(4),
        backgroundColor = Color(0xFF323232),
        contentColor = Color.White,
    )
}

@Composable
internal fun SnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    snackbar: @Composable (SnackbarData) -> Unit = { Snackbar(it) }
) {
    MaterialSnackbarHost(
        hostState = hostState,
        modifier = modifier,
        snackbar = snackbar
    )
}
