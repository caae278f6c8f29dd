package app.recognition.remote

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class WarmUpRequestsCoroutine(
    private val launchScope: CoroutineScope,
    private val manager: RecognitionRemoteApiManagerImpl,
    private val warmUp: Boolean
) {

    suspend operator fun invoke(
        count: Int,
    ) {
        // A count of zero or less launches nothing; awaitAll suspends until all requests finish
        // and rethrows the first failure.
        if (count > 0)
            (0..count)
                .map {
                    // starts one warm-up request in the scope with default context and start mode
                    launchScope.async { WarmRequestsCoroutine(manager, warmUp).invoke() }
                }
                .awaitAll()
    }
}
