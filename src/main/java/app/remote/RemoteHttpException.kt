/*
 * Carries an HTTP status code and error body, with message and cause passed to Exception.
 */
package app.remote

data class RemoteHttpException(
    val code: Int,
    val remoteMessage: String?,
    val errorBody: String?,
    val remoteCause: Throwable?
) : Exception(remoteMessage, remoteCause)
