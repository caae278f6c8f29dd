/*
 * Models a call's outcome: success data, an HTTP error with its status and body, or a thrown
 * non-HTTP failure.
 */
package app.network

sealed class NetworkResult<out T> {

    data class Success<out T>(val data: T) : NetworkResult<T>()

    /**
     * Typed as Nothing so that, through covariance, it fits any NetworkResult<T>.
     */
    data class RemoteError(
        val code: Int,
        val message: String?,
        val errorBody: String?,
        val cause: Throwable,
    ) : NetworkResult<Nothing>()

    sealed class Failure(val cause: Throwable) : NetworkResult<Nothing>() {
        class IoFailure(cause: Throwable) : Failure(cause) // ConnectionFailure
        class UnknownFailure(cause: Throwable) : Failure(cause)
    }
}
