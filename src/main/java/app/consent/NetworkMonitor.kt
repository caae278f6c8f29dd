/*
 * Tracks whether the active network offers internet capability and exposes the result as a
 * StateFlow. register installs one callback for a default network request, and isRegistered blocks
 * double registration and unregistering an unregistered callback. Both onAvailable and onLost
 * ignore the network they are given and re-read the capabilities of the current active network
 * instead. The state starts UNAVAILABLE and is refreshed right after registering.
 */
package app.consent

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.network.NetworkStateManager
import app.network.NetworkState
import logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NetworkMonitor constructor(context: Context) : NetworkStateManager {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var isRegistered = false

    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Logger.log("onAvailable Network")
            updateState()
        }

        override fun onLost(network: Network) {
            Logger.log("onLost Network")
            updateState()
        }
    }

    private val mutableState = MutableStateFlow(NetworkState.UNAVAILABLE)
    private val state: StateFlow<NetworkState> = mutableState.asStateFlow()

    override
    fun register(){
        Logger.log("registerNetworkCallback: isRegistered=$isRegistered")
        if (!isRegistered){
            val builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(
                builder.build(),
                networkCallback
            )
            isRegistered = true
            // Seeds the flow with the current state instead of waiting for the first callback.
            updateState()
        }
    }

    override
    fun getState(): StateFlow<NetworkState> {
        return state
    }

    override
    /**
     * The state is not reset here, so getState and isConnected keep reporting the last value seen.
     */
    fun unregister() {
        Logger.log("unregisterNetworkCallback: isRegistered=$isRegistered")
        if (isRegistered){
            connectivityManager.unregisterNetworkCallback(networkCallback)
            isRegistered = false
        }
    }

    private fun updateState(){
        // The lambda ignores the previous value. A null active network gives null capabilities,
        // which maps to UNAVAILABLE.
        mutableState.update {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true){
                NetworkState.AVAILABLE
            } else {
                NetworkState.UNAVAILABLE
            }
        }
    }

    override
    fun isConnected(): Boolean {
        // Reads the cached flow value, so before the first register this is always false.
        return state.value == NetworkState.AVAILABLE
    }
}
