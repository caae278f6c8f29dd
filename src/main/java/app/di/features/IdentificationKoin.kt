/*
 * Registers the recognition data sources, repositories, limits interactor and upload use case with
 * Koin, and declares a named scope that getIdentificationScope opens on the global container.
 * Every binding here is a factory, so each lookup builds a fresh instance and no state is shared
 * between callers.
 */
package app.di.features

import app.date.DateRepository
// the capture, crop and result screens' own (their lines below come into the build with them):
// import app.gallery.GalleryImageRepository
// import app.identification.IdentificationTipsRepository
// import app.imagecrop.ImageCropService
import app.recognition.history.RecognitionHistoryRepository
import app.recognition.history.RecognitionHistoryRepositoryImpl
import app.recognition.image.RecognitionImageRemoteDataSource
import app.recognition.image.RecognitionImageRemoteDataSourceImpl
import app.recognition.limits.RecognitionLimitsInteractor
import app.recognition.metrics.RecognitionMetricsRemoteDataSource
import app.recognition.metrics.RecognitionMetricsRemoteDataSourceImpl
import app.recognition.repository.RecognitionRemoteDataSource
import app.recognition.upload.UploadRecognitionBigImageUseCase
// import app.source.ChannelSource
import data.history.RecognitionHistoryRemoteDataSourceImpl
import data.history.RemoteDataSource
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import recognition.history.LocalDataSource
import recognition.testimage.RecognitionTestImageLocalDataSource
import recognition2.RecognitionLimitsRepository
import recognition2.RecognitionRepository
import work.RecognitionWorkDataSource

val identificationModule = module {
    factory<RecognitionTestImageLocalDataSource>(definition = RecognitionTestImageLocalDataSourceFactory)
    factory<RecognitionWorkDataSource>(definition = UploadBigImageSchedulerFactory)
    factory<RecognitionRemoteDataSource>(definition = RecognitionRemoteDataSourceFactory)
    factory<RecognitionImageRemoteDataSource> { RecognitionImageRemoteDataSourceImpl(get()) }
    factory<RecognitionMetricsRemoteDataSource> { RecognitionMetricsRemoteDataSourceImpl(get()) }
    // Pulls the history bindings in, so loading this module also loads them.
    includes(recognitionHistoryModule)
    // The same factory also serves requests for RecognitionLimitsRepository, so either type
    // resolves to a new RecognitionRepository.
    factory { RecognitionRepository(get()) } binds arrayOf(RecognitionLimitsRepository::class)
    factory { DateRepository() }
    // single { ChannelSource() }
    // single {
    //     GalleryImageRepository(
    //         context = get(),
    //     )
    // }
    // single { IdentificationTipsRepository() }
    factory<RecognitionLimitsInteractor>(definition = RecognitionLimitsInteractorFactory)
    // factory { ImageCropService(get()) }
    factory<UploadRecognitionBigImageUseCase>(definition = UploadRecognitionBigImageUseCaseFactory)
    // The qualifier string must match the one in getIdentificationScope, or the scope opened there
    // gets none of the definitions from ScopeModuleInit.
    scope(named("IDENTIFICATION_SCOPE"), ScopeModuleInit)
}

/**
 * The fixed scope id makes repeated calls return the same scope until it is closed; Koin must
 * already be started, or GlobalContext.get() throws.
 */
fun getIdentificationScope(): Scope =
    GlobalContext.get().getOrCreateScope("IDENTIFICATION_SCOPE", named("IDENTIFICATION_SCOPE"))
