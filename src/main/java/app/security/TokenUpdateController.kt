/*
 * Renews the stored API token by exchanging a Firebase token for a new one through the account
 * login call. A coroutine mutex serialises checks, refreshes and removals. Each refresh runs on
 * its own thread while holding the storage lock.
 */
package app.security

import api.model.request.LoginRequest
import app.firebase.AuthSessionObserver
import app.network.TokenData
import app.network.TokenConstants
import app.remote.api.AccountApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.time.Instant
import java.util.concurrent.Executors

class TokenUpdateController(private val firebaseTokenProvider: AuthSessionObserver, private val tokenStorage: TokenStorage, private val accountService: AccountApi) {

    private val mutex = Mutex()

    suspend fun updateIfNeeded(force: Boolean): Result<Unit> {
        mutex.withLock {
            val token = tokenStorage.getToken()

            // A missing token always counts as expired. Otherwise, with a ten-minute margin, a
            // token ending at 12:00 counts as expired from 11:50 on.
            val tokenExpired = token == null || token.expiration.minus(TokenConstants.expiryMargin) <= Instant.now()

            if (force || tokenExpired) {
                // Closing the dispatcher through use shuts down its one thread once the refresh
                // returns.
                return Executors.newSingleThreadExecutor().asCoroutineDispatcher().use { dispatcher ->
                    withContext(dispatcher) {
                        tokenStorage.withLock { refreshIfNeeded(force) }
                    }
                }
            }

            return Result.success(Unit)
        }
    }

    suspend fun removeToken() {
        mutex.withLock { tokenStorage.clearToken() }
    }

    private suspend fun refreshIfNeeded(force: Boolean): Result<Unit> {
        // A Firebase failure is returned as it is, and login is not called.
        val firebaseToken = firebaseTokenProvider.fetchFirebaseToken(force).getOrElse {
            return Result.failure(it)
        }

        return runCatching {
            val result = accountService.login(LoginRequest(firebaseToken))
            // exp is read as epoch seconds; saveToken stores it as milliseconds.
            val expireDate = Instant.ofEpochSecond(result.exp)

            tokenStorage.saveToken(TokenData(token = result.token, expiration = expireDate))
        }
    }
}
