package app.recognition.remote

import I8.M_2

class WarmUpRequestsCoroutine(
    private val launchScope: M_2,
    private val manager: RecognitionRemoteApiManagerImpl,
    private val warmUp: Boolean
) {

    suspend operator fun invoke(
        count: Int,
    ) {
        if (count > 0)
            (0..count)
                .map {
                    // starts one warm-up request in the scope with default context and start mode
                    I8.h_2.a(launchScope, null, { WarmRequestsCoroutine(manager, warmUp).invoke() }, 3)
                }
                .let { I8.e_2.a(it) }
    }
}
