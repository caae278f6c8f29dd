package model

enum class NetworkState {
    AVAILABLE,
    UNAVAILABLE,
}
