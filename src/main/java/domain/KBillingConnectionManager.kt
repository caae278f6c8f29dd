/*
 * Exposes the billing connection state as a StateFlow, plus a call to connect.
 */
package domain

import kotlinx.coroutines.flow.StateFlow
import model.BillingConnectionState

interface KBillingConnectionManager {
    val state: StateFlow<BillingConnectionState>

    fun connect()
}
