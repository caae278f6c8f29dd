/*
 * Registers a lifecycle observer for as long as the composable stays in composition.
 */
package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

// Hands the screen each lifecycle event of the screen's owner while the screen is shown.
@Composable
fun OnLifecycleEvent(onEvent: (event: Lifecycle.Event) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer always calls the latest lambda, so a recomposition doesn't register it again.
    val currentOnEvent by rememberUpdatedState(onEvent)
    // Keyed on the owner: a new owner disposes the old observer and adds a fresh one. A newly
    // added observer first receives the events that bring it up to the owner's current state.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> currentOnEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
