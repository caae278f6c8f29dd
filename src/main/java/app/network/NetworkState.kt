package app.network

// Whether the device can reach the internet, as NetworkStateManager reports it
enum class NetworkState {
    AVAILABLE,
    UNAVAILABLE,
}
