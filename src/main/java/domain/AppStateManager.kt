package domain

import kotlinx.coroutines.flow.StateFlow
import model.AppState

// Whether the app is in the foreground (its main activity started) or in the background
interface AppStateManager {
    val state: StateFlow<AppState>
}
