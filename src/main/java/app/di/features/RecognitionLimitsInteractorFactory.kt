/*
 * Assembles the recognition limits interactor from the premium-state, remote-config and limits
 * repositories, each resolved from the scope, and returns it as the RecognitionLimitsInteractor
 * interface; params are unused.
 */
package app.di.features

import app.recognition.limits.RecognitionLimitsInteractor
import app.recognition.limits.RecognitionLimitsInteractorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecognitionLimitsInteractorFactory : (Scope, ParametersHolder) -> RecognitionLimitsInteractor {
    override fun invoke(scope: Scope, params: ParametersHolder): RecognitionLimitsInteractor {
        return RecognitionLimitsInteractorImpl(
            premiumStateRepository = scope.get(),
            remoteConfigRepository = scope.get(),
            recognitionLimitsRepository = scope.get(),
        )
    }
}
