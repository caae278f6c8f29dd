package backend

import api.model.request.RecognitionConfigRequest
import api.model.request.RecognitionResultRequest
import api.response.RecognitionResultResponse
import app.di3.AppModule
import app.firebase.AuthSessionObserver
import app.network.ApiConfig
import app.network.toResult
import app.recognition.remote.RecognitionRemoteApi
import keystore.AndroidKeyStoreStandIn
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

// Koin with the app's HTTP stack (app/di3) and the given modules, pointed at this stand-in backend, Firebase Auth
// answering with Ann's token; stopAppKoin() undoes it.
fun StandInBackend.startAppKoin(vararg modules: Module): Koin {
    // The key store is installed before Koin builds anything that uses the Android key store.
    AndroidKeyStoreStandIn.install()
    // The HTTP stack reads the base URL from this property, so it must be set before startKoin.
    System.setProperty(ApiConfig.BASE_URL_PROPERTY, url)
    return startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        properties(mapOf("ApiConfig" to ApiConfig(ApiConfig.Options())))
        // The extra module gives AuthSessionObserver a fixed Firebase token, so calls log in
        // without Firebase Auth.
        modules(AppModule.module, *modules, module {
            single<AuthSessionObserver> {
                object : AuthSessionObserver {
                    override suspend fun fetchFirebaseToken(force: Boolean) = Result.success("firebase-token-of-ann")
                }
            }
        })
    }.koin
}

/**
 * This undoes startAppKoin: Koin first, then the server, then the base URL property.
 */
fun StandInBackend.stopAppKoin() {
    stopKoin()
    stop()
    System.clearProperty(ApiConfig.BASE_URL_PROPERTY)
}

// a recognition of photo on the server, as the identification flow makes it: config, the photo in fragments, result
suspend fun RecognitionRemoteApi.recognize(ts: Long, photo: ByteArray): RecognitionResultResponse {
    val config = getRecognitionConfig(ts, RecognitionConfigRequest(net = null, cpu = null, version = "1.1.5")).toResult().getOrThrow()
    // Chunks are photo.size / fragmentCount bytes. 4096 bytes in 4 fragments gives 4 × 1024, but 3
    // fragments gives 1365-byte chunks and a fourth chunk of 1 byte.
    photo.toList().chunked(photo.size / config.fragmentCount).forEachIndexed { index, part ->
        uploadImageForRecognition(ts, part.toByteArray(), index, "image", "image/jpeg", 10_000).toResult().getOrThrow()
    }
    // The result is asked for with the config's fragment count, not the number of chunks sent.
    return getRecognitionResult(ts, RecognitionResultRequest(config.fragmentCount, null, null, false)).toResult().getOrThrow()
}
