package app.recognition.remote

import I8.M_2
import ye.a_2

internal class WarmUpRecognitionCoroutine(
    private val manager: RecognitionRemoteApiManagerImpl,
    private val connectionCount: Int,
    private val warmUp: Boolean
) {

    suspend operator fun invoke(
        launchScope: M_2,
    ) {
        val warmUpRequestsCoroutine = WarmUpRequestsCoroutine(launchScope, manager, warmUp)
        // connections currently held in the HTTP client's pool
        val poolConnectionCount = manager.warmUpManager.httpClient.b.a.e.size
        a_2.a.a("connectionCount from config=$connectionCount")
        a_2.a.a("poolConnectionCount=$poolConnectionCount")
        // warm up only when more than half of the configured connections are missing
        if (poolConnectionCount < connectionCount && connectionCount/2 < (connectionCount - poolConnectionCount)) {
            warmUpRequestsCoroutine(connectionCount - poolConnectionCount)
        }
    }
}
