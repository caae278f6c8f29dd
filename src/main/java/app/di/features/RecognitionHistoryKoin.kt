/*
 * Koin bindings for the recognition history: both data sources are built anew for each request,
 * while the repository is one shared instance built from them.
 */
package app.di.features

import app.recognition.history.RecognitionHistoryRepository
import app.recognition.history.RecognitionHistoryRepositoryImpl
import data.history.RecognitionHistoryRemoteDataSourceImpl
import data.history.RemoteDataSource
import org.koin.dsl.module
import recognition.history.LocalDataSource

// The snap history (Room + the server's last 60 days); identificationModule includes it.
val recognitionHistoryModule = module {
    // The definition is the RecognitionHistoryDataSourceFactory object, not a lambda.
    factory<LocalDataSource>(definition = RecognitionHistoryDataSourceFactory)
    factory<RemoteDataSource> { RecognitionHistoryRemoteDataSourceImpl(get()) }
    single<RecognitionHistoryRepository> {
        RecognitionHistoryRepositoryImpl(
            localDataSource = get(),
            remoteDataSource = get(),
        )
    }
}
