package app.di.features

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.recognition.upload.UploadRecognitionBigImageUseCaseImpl

internal object UploadRecognitionBigImageUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return UploadRecognitionBigImageUseCaseImpl(
            repository = scope.get(),
            fileProvider = scope.get(),
        )
    }
}
