/*
 * Runs a request block and maps its value or thrown error onto NetworkResult cases.
 */
package app.security

import app.network.NetworkResult
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> makeRequest(
    block: suspend () -> T,
): NetworkResult<T> = try {
    NetworkResult.Success(block())
} catch (e: CancellationException) {
    // Rethrown so coroutine cancellation propagates instead of becoming a failure result.
    throw e
} catch (e: Throwable) {
    e.toResult()
}

fun <T> Throwable.toResult(): NetworkResult<T> {
    return if (this is HttpException) {
        // The error body is read as a string, or is null when the response or body is absent.
        NetworkResult.RemoteError(
            code(),
            message(),
            response()?.errorBody()?.string(),
            this
        )
    } else if (this is UnknownHostException || this is ConnectException) {
        NetworkResult.Failure.IoFailure(this)
    } else {
        NetworkResult.Failure.UnknownFailure(this)
    }
}
