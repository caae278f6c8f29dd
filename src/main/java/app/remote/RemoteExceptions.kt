package app.remote

// Failures of the app's remote calls; the error dialogs show a network error for any RemoteException.
open class RemoteException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

// The backend could not be reached at all.
open class RemoteConnectionException(cause: Throwable?) : RemoteException(cause = cause)

class NoInternetException(cause: Throwable? = null) : RemoteConnectionException(cause)

class AppRemoteException(cause: Throwable) : RemoteException(cause = cause)

class AppRemoteMessageException(message: String) : RemoteException(message)

// The user closed the sign-in without signing in.
class AuthCancelledException : Exception()
