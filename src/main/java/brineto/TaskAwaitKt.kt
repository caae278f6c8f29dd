/*
 * Suspends until a Play services Task finishes, then returns its result or rethrows its failure. A
 * task that is already complete is handled at once, without suspending; otherwise a completion
 * listener resumes the waiting coroutine.
 */
package brineto

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun <T> Task<T>.await(): T {
    // Fast path: the task has already finished.
    if (this.isComplete) {
        // The exception is checked before the cancelled flag, so a completed task that carries an
        // exception always rethrows it.
        val e = this.exception
        if (e == null) {
            @Suppress("UNCHECKED_CAST")
            return if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                this.result as T
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(EditProfileAction, b@{ task ->
            if (task.isSuccessful) {
                cont.resume(task.result)
            } else {
                if (task.isCanceled) {
                    // Cancels the awaiting coroutine, so await ends with a CancellationException,
                    // as it does on the fast path.
                    cont.cancel()
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        cont.resumeWithException(exception)
                    }
                }
            }
        })
    }
}
