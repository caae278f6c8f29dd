package app.network

import kotlinx.coroutines.flow.StateFlow

// The device's connectivity: watched between register() and unregister() (while the app is in the foreground)
interface NetworkStateManager {
    fun register()

    fun unregister()

    fun getState(): StateFlow<NetworkState>

    fun isConnected(): Boolean
}
