package app.di.features

import app.date.DateRepository
import app.gallery.GalleryImageRepository
import app.identification.IdentificationTipsRepository
import app.imagecrop.ImageCropService
import app.recognition.history.RecognitionHistoryRepository
import app.recognition.history.RecognitionHistoryRepositoryImpl
import app.recognition.image.RecognitionImageRemoteDataSource
import app.recognition.limits.RecognitionLimitsDataSource
import app.recognition.limits.RecognitionLimitsInteractor
import app.recognition.metrics.RecognitionMetricsRemoteDataSource
import app.recognition.repository.RecognitionRemoteDataSource
import app.recognition.upload.UploadRecognitionBigImageUseCase
import app.source.ChannelSource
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
    factory { RecognitionTestImageLocalDataSource(get()) }
    factory {
        LocalDataSource(
            applicationScope = get(),
            recognitionResultDao = get(),
            fileManager = get(),
            imageFileVault = get(),
            appPreferences = get(),
        )
    }
    factory {
        RecognitionWorkDataSource(
            appPreferences = get(),
            remoteDataStore = get(),
            localDataSource = get(),
            recognitionImageProcessor = get(),
        )
    }
    factory {
        RecognitionRemoteDataSource(
            remoteApiManager = get(),
            executorToUseCases = get(),
            recognitionResultDao = get(),
            appPreferences = get(),
        )
    }
    factory {
        RecognitionImageRemoteDataSource(
            remoteApiManager = get(),
            executorToUseCases = get(),
        )
    }
    factory {
        RecognitionMetricsRemoteDataSource(
            remoteApiManager = get(),
            deviceCapabilities = get(),
        )
    }
    includes(recognitionHistoryModule)
    factory { RecognitionRepository(get()) } binds arrayOf(RecognitionLimitsRepository::class, RecognitionLimitsDataSource::class)
    factory { DateRepository() }
    single { ChannelSource() }
    single {
        GalleryImageRepository(
            context = get(),
        )
    }
    single { IdentificationTipsRepository() }
    factory { RecognitionLimitsInteractor(get()) }
    factory { ImageCropService(get()) }
    factory { UploadRecognitionBigImageUseCase(get()) }
    scope(named("IDENTIFICATION_SCOPE")) {
    }
}

fun getIdentificationScope(): Scope =
    GlobalContext.get().getOrCreateScope("IDENTIFICATION_SCOPE", named("IDENTIFICATION_SCOPE"))
