/*
 * Assembles a CaptureViewModel. CaptureMushroomArgs come from parameter position 0,
 * RecognitionInteractor comes from the identification scope, and eleven further collaborators come
 * from the scope the factory is invoked with. The identification scope is also wrapped in a
 * ScopeCloser and given to the view model last.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import app.analytics.capture.CaptureAnalytics
import app.capture.CaptureViewModel
import app.di.features.IdentificationKoin
import app.di5.ScopeCloser
import app.files.FilesLocalDataSource
import app.gallery.GalleryImageRepository
import app.image2.ImageSizeUtils
import app.imagecrop.ImageCropService
import app.navigation.args.CaptureMushroomArgs
import app.network.NetworkStateManager
import app.recognition.limits.RecognitionLimitsInteractor
import app.repository.UserSettingsRepository
import app.source.ChannelSource
import app.tips.IdentificationTipsRepository
import parameter.ParametersHolder
import recognition.RecognitionInteractor
import scope.Scope

object MainViewModelFactory : Function2<Scope, ParametersHolder, CaptureViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CaptureViewModel {
        // No other parameter position is read, so the args have to be the first value supplied
        // with the request.
        val captureMushroomArgs: CaptureMushroomArgs = params.get(0, CaptureMushroomArgs::class)
        // The scope is fetched once so that the interactor lookup and the ScopeCloser share one
        // scope object.
        val identificationKoin = IdentificationKoin.getIdentificationScope()
        // Arguments are positional, so any change here must follow the CaptureViewModel
        // constructor order. CaptureAnalytics is one of the types bound in RepositoryModule,
        // through DefaultRepositoryFactory.
        return CaptureViewModel(
            captureMushroomArgs,
            scope.get(null, SavedStateHandle::class, null),
            scope.get(null, ChannelSource::class, null),
            scope.get(null, GalleryImageRepository::class, null),
            identificationKoin.get(null, RecognitionInteractor::class, null),
            scope.get(null, RecognitionLimitsInteractor::class, null),
            scope.get(null, UserSettingsRepository::class, null),
            scope.get(null, IdentificationTipsRepository::class, null),
            scope.get(null, FilesLocalDataSource::class, null),
            scope.get(null, ImageSizeUtils::class, null),
            scope.get(null, ImageCropService::class, null),
            scope.get(null, NetworkStateManager::class, null),
            scope.get(null, CaptureAnalytics::class, null),
            ScopeCloser(identificationKoin)
        )
    }
}
