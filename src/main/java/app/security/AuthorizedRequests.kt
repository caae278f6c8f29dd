/*
 * Runs a suspending request after letting the token controller refresh if needed, turns errors
 * into NetworkResult cases and retries once on 401.
 */
package app.security

import app.network.NetworkResult

interface AuthorizedRequests {

    val api: TokenUpdateController

    suspend fun <T> makeAuthorizedRequest(
        authorized: Boolean,
        block: suspend () -> T,
    ): NetworkResult<T> {
        val error = api.updateIfNeeded(authorized).exceptionOrNull()
        val result = if (error != null) {
            error.toResult<T>()
        } else {
            makeRequest(block)
        }
        // on 401 retry once with a forced authorization
        if (result is NetworkResult.RemoteError && result.code == 401 && !authorized) {
            // The retry passes true, so a second 401 is returned rather than retried again.
            return makeAuthorizedRequest(true, block)
        }
        return result
    }
}
