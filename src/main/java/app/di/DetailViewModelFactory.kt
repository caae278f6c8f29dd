/*
 * Assembles a CropMushroomImageViewModel from three sources. The CropMushroomImageArgs come from
 * parameter position 0, the RecognitionRepository comes from the identification scope, and five
 * other collaborators come from the scope passed in. That same identification scope is wrapped in
 * a ScopeCloser and handed to the view model as its last argument.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import app.analytics.capture.CaptureAnalytics
import app.crop.CropMushroomImageViewModel
import app.di.features.IdentificationKoin
import app.di5.ScopeCloser
import app.image2.ImageSizeUtils
import app.imagecrop.ImageCropService
import app.navigation.args.CropMushroomImageArgs
import app.recognition.limits.RecognitionLimitsInteractor
import app.recognition2.RecognitionRepository
import parameter.ParametersHolder
import scope.Scope

object DetailViewModelFactory : Function2<Scope, ParametersHolder, CropMushroomImageViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CropMushroomImageViewModel {
        // Only position 0 is read, so callers must pass the args first.
        val cropMushroomImageArgs: CropMushroomImageArgs = params.get(0, CropMushroomImageArgs::class)
        // The scope is read once, so the repository lookup and the ScopeCloser below refer to the
        // same scope object.
        val identificationKoin = IdentificationKoin.getIdentificationScope()
        return CropMushroomImageViewModel(
            cropMushroomImageArgs,
            scope.get(null, SavedStateHandle::class, null),
            scope.get(null, ImageSizeUtils::class, null),
            scope.get(null, ImageCropService::class, null),
            identificationKoin.get(null, RecognitionRepository::class, null),
            scope.get(null, RecognitionLimitsInteractor::class, null),
            scope.get(null, CaptureAnalytics::class, null),
            ScopeCloser(identificationKoin)
        )
    }
}
