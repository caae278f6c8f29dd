/*
 * Encrypts and decrypts token strings with AES/CBC/PKCS7, using a key kept in the Android Keystore
 * under one alias, and returns Base64 text. Every encrypt generates a new key and deletes the old
 * entry, so only the ciphertext from the latest encrypt can be decrypted. Decrypt just reads
 * whatever key is stored. A single ReentrantLock serializes all three public operations, which
 * share one Cipher instance and the keystore entry.
 */
package app.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.SecureRandom
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlin.concurrent.withLock
import logging.Logger

class KeystoreTokenCipher : TokenCipher {

    private val cipher by lazy { Cipher.getInstance("AES/CBC/PKCS7Padding") }

    private val keyStore by lazy {
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    }

    private val keyGenerator by lazy { KeyGenerator.getInstance("AES", "AndroidKeyStore") }

    /**
     * NONE mode is enough because this is only touched inside the lock.
     */
    private val secureRandom by lazy(LazyThreadSafetyMode.NONE) { SecureRandom() }
    private val lock = ReentrantLock()

    // returns: encData to iv
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    override fun encrypt(data: String): TokenCipher.EncryptedData = lock.withLock {
        // A random 16-byte IV, matching the AES block size, is made on each call and returned with
        // the ciphertext.
        val iv = ByteArray(16)
        secureRandom.nextBytes(iv)
        cipher.init(Cipher.ENCRYPT_MODE, createKey(), IvParameterSpec(iv))
        val encData = cipher.doFinal(data.toByteArray())
        return TokenCipher.EncryptedData(
            Base64.encodeToString(encData, Base64.NO_WRAP),
            Base64.encodeToString(iv, Base64.NO_WRAP)
        )
    }

    /**
     * The lock is reentrant, so createKey can call this while encrypt already holds it.
     */
    override fun deleteKey() = lock.withLock {
        if (keyStore.containsAlias(KEY_NAME)) {
            keyStore.deleteEntry(KEY_NAME)
        }
    }

    override fun decrypt(encryptedData: String, iv: String): String? = lock.withLock {
        val entry = keyStore.getEntry(KEY_NAME, null) as? KeyStore.SecretKeyEntry
        val secretKey = entry?.secretKey
        // No stored key, or an entry of another type, yields null without touching the cipher.
        if (secretKey != null) {
            cipher.init(
                Cipher.DECRYPT_MODE,
                secretKey,
                IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP))
            )
            // Only these two exceptions are logged and turned into null; others, such as those
            // from init or Base64 decoding, propagate to the caller.
            try {
                return cipher.doFinal(Base64.decode(encryptedData, Base64.NO_WRAP)).decodeToString()
            } catch (e: KeyStoreException) {
                Logger.error(e)
            } catch (e: BadPaddingException) {
                Logger.error(e)
            }
        }
        return null
    }

    // a fresh key replaces any existing one on every call
    @Throws(InvalidAlgorithmParameterException::class)
    private fun createKey(): SecretKey {
        deleteKey()
        with(keyGenerator) {
            val keySpec = KeyGenParameterSpec.Builder(
                KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setRandomizedEncryptionRequired(false)
                .build()
            init(keySpec)
            return generateKey()
        }
    }

    private companion object {

        const val KEY_NAME = "api_token"
    }
}
