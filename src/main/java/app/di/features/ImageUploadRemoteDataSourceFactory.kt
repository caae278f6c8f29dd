/*
 * Creates an ImageUploadRemoteDataSourceImpl from a single scope dependency inferred from its
 * constructor type, ignoring call parameters.
 */
package app.di.features

import imageupload.ImageUploadRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageUploadRemoteDataSourceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ImageUploadRemoteDataSourceImpl(
            scope.get(),
        )
    }
}
