/*
 * Wires the user-profile stack into Koin: data sources over the database and remote API manager,
 * with the use case and repository built on them. Dependencies resolve when first requested, so
 * declaration order here does not matter.
 */
package app.domain

import app.recognition.remote.RemoteApiManager
import app.image2.BitmapLoader
import kotlinx.coroutines.CoroutineScope
import app.account.local.UserLocalDataSource
import app.local.UserLocalDataSourceImpl
import app.account.user.UserProfileRepository
import app.account.user.UserProfileRepositoryImpl
import app.account.UpdateUserProfileUseCase
import app.account.remote.UserRemoteDataSource
import app.account.remote.UserRemoteDataSourceImpl
import mushroom.identifier.core.database.MushroomDatabase
import org.koin.dsl.module

val domainModule = module {
    // A factory, so each request creates a new data source object around the shared database.
    factory<UserLocalDataSource> { UserLocalDataSourceImpl(database = get<MushroomDatabase>()) }
    factory<UserRemoteDataSource> { UserRemoteDataSourceImpl(remoteManager = get<RemoteApiManager>()) }

    // Kept as one instance, so the scope and collaborators it captures when first created stay
    // with it for the container's lifetime.
    single<UserProfileRepository> {
        UserProfileRepositoryImpl(
            scope = get<CoroutineScope>(),
            localDataSource = get<UserLocalDataSource>(),
            remoteDataSource = get<UserRemoteDataSource>(),
            updateUserProfileUseCase = get<UpdateUserProfileUseCase>()
        )
    }

    factory<UpdateUserProfileUseCase> {
        UpdateUserProfileUseCase(
            userLocalDataSource = get<UserLocalDataSource>(),
            userRemoteDataSource = get<UserRemoteDataSource>(),
            bitmapLoader = get<BitmapLoader>()
        )
    }
}
