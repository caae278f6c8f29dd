package app.network

// Where the backend is and how the app talks to it. The address is a setting: the system property
// BASE_URL_PROPERTY, which the start command and the tests set to the stand-in server of stubs/ on this machine.
// The CDN (images, wiki pages) is served under "/cdn" of the same address.
class ApiConfig(options: Options) {

    class Options(
        val baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL,
        val appVersion: String = "1.1.5",
        val signaturePublicKey: String = System.getProperty(SIGNATURE_PUBLIC_KEY_PROPERTY) ?: DEFAULT_SIGNATURE_PUBLIC_KEY,
        val signatureSecretKey: String = System.getProperty(SIGNATURE_SECRET_KEY_PROPERTY) ?: DEFAULT_SIGNATURE_SECRET_KEY,
        val loggingEnabled: Boolean = System.getProperty(LOGGING_PROPERTY).toBoolean(),
    )

    class UrlsConfig(val pathMain: String, val pathCdn: String)

    val urlsConfig = UrlsConfig(
        pathMain = options.baseUrl.trimEnd('/') + "/",
        pathCdn = options.baseUrl.trimEnd('/') + "/cdn",
    )
    val appVersion = options.appVersion
    val signaturePublicKey = options.signaturePublicKey
    val signatureSecretKey = options.signatureSecretKey
    val loggingEnabled = options.loggingEnabled

    companion object {
        const val BASE_URL_PROPERTY = "mushroom.api.url"
        const val SIGNATURE_PUBLIC_KEY_PROPERTY = "mushroom.api.signature.public"
        const val SIGNATURE_SECRET_KEY_PROPERTY = "mushroom.api.signature.secret"
        const val LOGGING_PROPERTY = "mushroom.api.logging"
        private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080"
        const val DEFAULT_SIGNATURE_PUBLIC_KEY = "mushroom-android"
        const val DEFAULT_SIGNATURE_SECRET_KEY = "mushroom-android-signing-secret"
    }
}
