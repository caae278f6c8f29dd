/*
 * Signs requests whose Retrofit service method carries the Signed annotation by adding a
 * millisecond timestamp header and a public-key-prefixed Base64 signature header. intercept
 * gathers the timestamp, method, encoded path, two optional headers and a prefix of the body, and
 * passes them to computeSignature. Unannotated requests pass through unchanged. Any exception
 * while signing is logged, and the request is then sent unsigned.
 */
package app.network.interceptor

import android.util.Base64
import logging.Logger
import app.remote.api.annotation.Signed
import java.util.Calendar
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import java.security.MessageDigest
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import retrofit2.Invocation

class SignatureInterceptor(
    private val publicKey: String,
    private val secretKey: String,
) : Interceptor {
    companion object {
        /**
         * Keys the MAC with data and authenticates the UTF-8 bytes of key. In computeSignature,
         * each previous result therefore becomes the key for the next string.
         */
        fun hmacSha256(key: String, data: ByteArray): ByteArray {
            val keyBytes = key.toByteArray(Charsets.UTF_8)
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(data, "HmacSHA256"))
            return mac.doFinal(keyBytes)
        }
    }

    // Chains HMACs over the timestamp, method, path and optional headers, then over the body hash.
    fun computeSignature(
        userTs: String,
        method: String,
        urlPath: String,
        requestId: String?,
        authorization: String?,
        body: ByteArray?
    ): ByteArray {
        val secretKeyBytes = secretKey.toByteArray(Charsets.UTF_8)

        // The secret key is the first MAC key, applied over the timestamp. Each step's 32-byte
        // output keys the next step, so reordering the steps changes the signature.
        var result = hmacSha256(userTs, secretKeyBytes)
        result = hmacSha256(method, result)
        result = hmacSha256(urlPath, result)

        // Null or empty optional headers are skipped entirely rather than being MACed as empty
        // strings.
        if (!requestId.isNullOrEmpty()) {
            result = hmacSha256(requestId, result)
        }

        if (!authorization.isNullOrEmpty()) {
            result = hmacSha256(authorization, result)
        }

        // The body is first hashed with SHA-256, and that digest is authenticated with the current
        // chain value as key. An empty byte array still takes this step, while a null body does
        // not.
        if (body != null) {
            val bodyHash = MessageDigest.getInstance("SHA-256").digest(body)
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(result, "HmacSHA256"))
            result = mac.doFinal(bodyHash)
        }

        return result
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Only Retrofit calls carry an Invocation tag. Requests without one, or whose method lacks
        // Signed, skip signing.
        if (request.tag(Invocation::class.java)?.method()
                ?.getAnnotation(Signed::class.java) != null
        ) {
            try {
                val userTimestamp = Calendar.getInstance().timeInMillis.toString()

                // The value of the x-recognition-ts header is what feeds the requestId input of
                // the chain.
                val requestId = request.headers["x-recognition-ts"]
                val authorization = request.headers["authorization"]

                val method = request.method
                val path = request.url.encodedPath

                // At most the first 16384 bytes of the body are signed.
                val body = request.body?.let { requestBody ->
                    val contentLength = requestBody.contentLength()
                    // The whole body is written into the buffer before the prefix is read from it.
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    buffer.readByteArray(contentLength.coerceAtMost(16384L))
                }

                val signature = computeSignature(
                    userTs = userTimestamp,
                    method = method,
                    urlPath = path,
                    requestId = requestId,
                    authorization = authorization,
                    body = body
                )

                // NO_WRAP keeps the Base64 text on a single line, as a header value requires.
                val encodedSignature = Base64.encodeToString(signature, Base64.NO_WRAP)

                request = request.newBuilder().apply {
                    // addHeader appends rather than replaces, so any existing header with the same
                    // name is kept alongside.
                    addHeader("x-usr-ts", userTimestamp)
                    addHeader("x-signature", "$publicKey:$encodedSignature")
                }.build()
            } catch (e: Exception) {
                Logger.error("generateXSignature", e)
            }
        }

        return chain.proceed(request)
    }
}
