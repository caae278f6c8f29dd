package app.network.error

// Reported (not thrown) for every answer of the backend that is not a success.
class UnsuccessfulResponseException(message: String, cause: Throwable?) : Exception(message, cause)
