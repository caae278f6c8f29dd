package app.network

import java.time.Instant

// The backend's session token and when it expires.
data class TokenData(val token: String, val expiration: Instant)
