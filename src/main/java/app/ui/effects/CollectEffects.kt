package app.ui.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

// Hands each one-time effect of a view model to the screen while the screen is shown.
@Composable
fun <T> CollectEffects(effects: Flow<T>, onEffect: suspend (T) -> Unit) {
    LaunchedEffect(effects) {
        effects.collect { onEffect(it) }
    }
}
