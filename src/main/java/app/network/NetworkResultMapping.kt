package app.network

import app.remote.NoInternetException
import app.remote.RemoteHttpException

// The outcome of a backend call as a Result: an HTTP error becomes RemoteHttpException, a failed connection
// NoInternetException, anything else fails with its own cause.
fun <T> NetworkResult<T>.toResult(): Result<T> = when (this) {
    is NetworkResult.Success -> Result.success(data)
    is NetworkResult.RemoteError -> Result.failure(RemoteHttpException(code, message, errorBody, cause))
    is NetworkResult.Failure.IoFailure -> Result.failure(NoInternetException(cause))
    is NetworkResult.Failure.UnknownFailure -> Result.failure(cause)
}
