/*
 * An interface for the backend session token: a flow of its value, suspend calls to read, save and
 * clear it, and withLock, which runs a block.
 */
package app.security

import app.network.TokenData
import kotlinx.coroutines.flow.Flow

// Keeps the backend's session token.
interface TokenStorage {
    val tokenFlow: Flow<String?>

    suspend fun getToken(): TokenData?

    suspend fun saveToken(tokenData: TokenData)

    suspend fun clearToken()

    suspend fun <T> withLock(block: suspend () -> T): T
}
