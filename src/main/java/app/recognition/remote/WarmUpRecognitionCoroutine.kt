package app.recognition.remote

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class WarmUpRecognitionCoroutine(
    private val manager: RecognitionRemoteApiManagerImpl,
    private val connectionCount: Int,
    private val warmUp: Boolean
) {

    suspend operator fun invoke(
        launchScope: CoroutineScope,
    ) {
        val warmUpRequestsCoroutine = WarmUpRequestsCoroutine(launchScope, manager, warmUp)
        // connections currently held in the HTTP client's pool
        val poolConnectionCount = manager.warmUpManager.httpClient.connectionPool.connectionCount()
        Timber.d("connectionCount from config=$connectionCount")
        Timber.d("poolConnectionCount=$poolConnectionCount")
        // warm up only when more than half of the configured connections are missing
        if (poolConnectionCount < connectionCount && connectionCount/2 < (connectionCount - poolConnectionCount)) {
            warmUpRequestsCoroutine(connectionCount - poolConnectionCount)
        }
    }
}
