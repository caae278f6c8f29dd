package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.security.TokenCipher
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import logging.Logger

// SharedPreferences opened on first use; null when they cannot be opened.
class SafePreferences(private val context: Context, private val name: String) : ReadOnlyProperty<Any?, SharedPreferences?> {

    private val preferences by lazy {
        runCatching { context.getSharedPreferences(name, Context.MODE_PRIVATE) }
            .onFailure { Logger.error(it) }
            .getOrNull()
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): SharedPreferences? = preferences
}

// The session token that EncryptedTokenStorage keeps encrypted under "api_token" (with its iv), decrypted.
fun SharedPreferences.getTokenString(cipher: TokenCipher): String? {
    val data = getString("api_token", null) ?: return null
    val iv = getString("api_token_iv", null) ?: return null
    return cipher.decrypt(data, iv)
}
