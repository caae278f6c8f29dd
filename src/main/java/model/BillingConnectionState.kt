/*
 * The state of the billing connection; both failed states share NotConnected, and Error carries
 * the cause.
 */
package model

sealed interface BillingConnectionState {
    data object Connecting : BillingConnectionState

    data object Connected : BillingConnectionState

    sealed interface NotConnected : BillingConnectionState {
        data object Disconnected : NotConnected

        data class Error(val throwable: Throwable) : NotConnected
    }
}
