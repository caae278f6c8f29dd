/*
 * Builds an ImageCropper whose three named dependencies are each resolved from the scope by their
 * parameter type; call parameters are ignored.
 */
package app.di.features

import app.imagecrop.ImageCropper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageCropperFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ImageCropper(
            bitmapConverter = scope.get(),
            androidFileProvider = scope.get(),
            appInfoProvider = scope.get(),
        )
    }
}
