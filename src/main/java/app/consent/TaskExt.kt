/*
 * Awaits a Play services Task, wrapping its value or exception in a Result.
 */
package app.consent

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

suspend fun <T> Task<T>.awaitResult(): Result<T> {
    return runCatching { await() }
}
