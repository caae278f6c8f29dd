package app.di.features

import app.recognition.limits.RecognitionLimitsInteractorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecognitionLimitsInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return RecognitionLimitsInteractorImpl(
            premiumStateRepository = scope.get(),
            remoteConfigRepository = scope.get(),
            recognitionLimitsRepository = scope.get(),
        )
    }
}
