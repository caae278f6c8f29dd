package app.network.error

import java.io.IOException

// No session token for a call that needs one. An IOException, so that OkHttp hands it to the caller.
class AuthorizationException(message: String) : IOException(message)
