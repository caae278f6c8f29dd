/*
 * Delegates to interactor.googleUmpManager.requestConsentInfoUpdate() and returns its Result
 * unchanged.
 */
package app.data.interactor

import kotlinx.coroutines.CoroutineScope

class ConsentInfoUpdateLambda(
    private val interactor: UserConsentStatusInteractor,
) {

    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> =
        interactor.googleUmpManager.requestConsentInfoUpdate()

}
