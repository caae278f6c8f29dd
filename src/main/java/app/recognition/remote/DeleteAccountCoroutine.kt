/*
 * Calls the account API's profile deletion once per invocation and discards any result.
 */
package app.recognition.remote

internal class DeleteAccountCoroutine(
    private val service: RemoteApiManagerImpl
) {
    suspend operator fun invoke() {
        service.accountApi.deleteProfile()
    }
}
