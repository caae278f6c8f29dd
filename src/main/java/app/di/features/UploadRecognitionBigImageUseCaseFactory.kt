/*
 * Provides the big-image upload use case as its interface, wiring in the recognition image remote
 * data source and the image crop utilities, both resolved from the scope by parameter type.
 */
package app.di.features

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.recognition.upload.UploadRecognitionBigImageUseCase
import app.recognition.upload.UploadRecognitionBigImageUseCaseImpl

internal object UploadRecognitionBigImageUseCaseFactory : (Scope, ParametersHolder) -> UploadRecognitionBigImageUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): UploadRecognitionBigImageUseCase {
        return UploadRecognitionBigImageUseCaseImpl(
            recognitionImageRemoteDataSource = scope.get(),
            imageCropUtils = scope.get(),
        )
    }
}
