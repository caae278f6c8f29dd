/*
 * Runs the connection warm-up call inside the manager's authorized-request wrapper, passing false
 * as its first argument.
 */
package app.recognition.remote

internal class WarmRequestsCoroutine(
        private val manager: RecognitionRemoteApiManagerImpl,
        private val warmUp: Boolean,
) {

    suspend operator fun invoke() =
            manager.makeAuthorizedRequest(false) { WarmRequestConnectionCoroutine(manager, warmUp)() }
}
