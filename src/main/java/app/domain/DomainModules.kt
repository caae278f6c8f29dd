package app.domain

import app.recognition.remote.RemoteApiManager
import app.image2.BitmapLoader
import app.coroutines.AppCoroutineScope
import app.local.UserLocalDataSource
import app.local.UserLocalDataSourceImpl
import app.account.user.UserProfileRepository
import app.account.user.UserProfileRepositoryImpl
import app.account.UpdateUserProfileUseCase
import app.account.UserProfileUpdaterImpl
import app.account.remote.UserRemoteDataSource
import app.account.remote.UserRemoteDataSourceImpl
import mushroom.identifier.core.database.MushroomDatabase
import org.koin.dsl.module

val domainModule = module {
    factory<UserLocalDataSource> { UserLocalDataSourceImpl(database = get<MushroomDatabase>()) }
    factory<UserRemoteDataSource> { UserRemoteDataSourceImpl(remoteApiManager = get<RemoteApiManager>()) }

    single<UserProfileRepository> {
        UserProfileRepositoryImpl(
            coroutineScope = get<AppCoroutineScope>(),
            localDataSource = get<UserLocalDataSource>(),
            remoteDataSource = get<UserRemoteDataSource>(),
            userProfileUpdater = get<UpdateUserProfileUseCase>()
        )
    }

    factory<UpdateUserProfileUseCase> {
        UserProfileUpdaterImpl(
            localDataSource = get<UserLocalDataSource>(),
            remoteDataSource = get<UserRemoteDataSource>(),
            saveBitmapToFile = get<BitmapLoader>()
        )
    }
}
