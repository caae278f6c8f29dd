package domain

import kotlinx.coroutines.flow.StateFlow
import model.NetworkState

interface NetworkStateManager {
    fun getState(): StateFlow<NetworkState>
}
