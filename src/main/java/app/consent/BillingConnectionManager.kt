/*
 * Mirrors BillingService connection events into a StateFlow and retries the connection each time
 * the network reports AVAILABLE. At construction it installs a callback on the BillingListener
 * that maps connected, disconnected and error events to BillingConnectionState values. It also
 * launches an IO coroutine on the given scope that collects network states. connect() publishes
 * Connecting before starting a connection. The network-driven retry calls startConnection directly
 * and leaves the published state as it is.
 */
package app.consent

import billing.BillingCallback
import billing.BillingListener
import billing.BillingService
import domain.KBillingConnectionManager
import app.network.NetworkStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.BillingConnectionState
import app.network.NetworkState
import app.billing.google.GoogleBillingService
import timber.log.Timber

/**
 * To reconnect [BillingService] on network state change to [NetworkState.AVAILABLE]
 * and to provide StateFlow of the billing connection state
 */
class BillingConnectionManager(
    scope: CoroutineScope,
    private val billingService: BillingService,
    private val billingListener: BillingListener,
    private val networkStateManager: NetworkStateManager,
) : KBillingConnectionManager {

    /**
     * Starts as Connecting even though no connection attempt has been made until connect() is
     * called or the network reports AVAILABLE.
     */
    private val connectionState =
        MutableStateFlow<BillingConnectionState>(BillingConnectionState.Connecting)
    override val state = connectionState.asStateFlow()

    override fun connect() {
        _connect()
    }

    private fun _connect() {
        // Connecting is set before startConnection, so a callback that arrives quickly and sets
        // Connected or an error replaces it rather than being replaced by it.
        connectionState.update { BillingConnectionState.Connecting }
        billingService.startConnection()
    }

    init {
        // This callback is the only path that moves the state to Connected or NotConnected.
        billingListener.setCallback(object : BillingCallback {
            override fun onConnected() {
                connectionState.update { BillingConnectionState.Connected }
            }

            override fun onDisconnected() {
                connectionState.update { BillingConnectionState.NotConnected.Disconnected }
            }

            override fun onBillingError(throwable: Throwable) {
                connectionState.update { BillingConnectionState.NotConnected.Error(throwable) }
            }

            // Purchase errors are only logged and leave the connection state unchanged.
            override fun onPurchaseError(billingException: GoogleBillingService.BillingException) {
                Timber.d(billingException)
            }

        })
        // Runs as long as the scope is active. Every AVAILABLE value that passes the filter
        // triggers startConnection, even when the state is already Connected.
        scope.launch(Dispatchers.IO) {
            networkStateManager.getState()
                .filter { state -> state == NetworkState.AVAILABLE }
                .collect { billingService.startConnection() }
        }
    }
}
