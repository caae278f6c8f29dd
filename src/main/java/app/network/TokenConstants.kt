package app.network

import java.time.Duration

object TokenConstants {
    // a token this close to its expiration is refreshed before it is used
    val expiryMargin: Duration = Duration.ofMinutes(5)
}
