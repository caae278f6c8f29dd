/*
 * Declares token encryption that yields ciphertext together with its IV, and decryption that
 * returns null when the plaintext cannot be recovered.
 */
package app.security

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

interface TokenCipher {
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    fun encrypt(data: String): EncryptedData
    fun deleteKey()
    /**
     * Takes both fields of an EncryptedData.
     */
    fun decrypt(encryptedData: String, iv: String): String?

    data class EncryptedData(val data: String, val iv: String)
}
