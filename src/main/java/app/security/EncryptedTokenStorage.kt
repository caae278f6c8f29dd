/*
 * Stores one API token and its expiry in a preferences file, with the token encrypted through the
 * supplied cipher. Each save or clear is announced on a shared flow. Reads and the block passed to
 * withLock share one reentrant lock, but save and clear take no lock of their own.
 */
package app.security

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.network.TokenData
import app.preferences.SafePreferences
import app.preferences.getTokenString
import java.time.Instant
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class EncryptedTokenStorage(context: Context, private val cryptography: TokenCipher) : TokenStorage {

    /**
     * With no replay or buffer, emit suspends until the current collectors take the value, and a
     * value emitted with no collectors is dropped.
     */
    private val tokenChannel = MutableSharedFlow<String?>()
    override val tokenFlow = tokenChannel.asSharedFlow()

    /**
     * Null when the preferences could not be opened; every method then does nothing or returns
     * null.
     */
    private val preferences: SharedPreferences? by SafePreferences(context, name = "token_preferences")
    private val lock = ReentrantLock()

    override suspend fun getToken(): TokenData? {
        return lock.withLock {
            val preference = preferences ?: return@withLock null
            val token = preference.getTokenString(cryptography) ?: return@withLock null
            val expirationString = preference.getString(API_TOKEN_EXPIRE, null) ?: return@withLock null
            // Expiry is kept as epoch milliseconds in a string; a non-numeric value makes toLong
            // throw.
            val expiration = Instant.ofEpochMilli(expirationString.toLong())
            return@withLock TokenData(token, expiration)
        }
    }

    override suspend fun saveToken(tokenData: TokenData) {
        val preference = preferences ?: return

        preference.edit {
            // The ciphertext and its IV are written in the same edit as the expiry.
            val (data, iv) = cryptography.encrypt(tokenData.token)

            putString(API_TOKEN, data)
            putString(API_TOKEN_IV, iv)
            putString(API_TOKEN_EXPIRE, tokenData.expiration.toEpochMilli().toString())
        }

        tokenChannel.emit(tokenData.token)
    }

    override suspend fun clearToken() {
        val preference = preferences ?: return
        preference.edit {
            cryptography.deleteKey()

            remove(API_TOKEN)
            remove(API_TOKEN_IV)
            remove(API_TOKEN_EXPIRE)
        }

        tokenChannel.emit(null)
    }

    /**
     * A ReentrantLock must be unlocked by the thread that locked it, so the block has to resume on
     * that thread.
     */
    override suspend fun <T> withLock(block: suspend () -> T): T {
        // held across the block's suspensions: TokenUpdateController runs it on one thread
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    private companion object {
        private const val API_TOKEN = "api_token"
        private const val API_TOKEN_EXPIRE = "${API_TOKEN}_expire"
        private const val API_TOKEN_IV = "${API_TOKEN}_iv"
    }
}
