package storage

import app.repository.ShortObjectInfoRepository
import mushroom.identifier.core.database.MushroomDatabase
import objectinfo.content.ObjectContentLocalDataSource
import objectinfo.content.ObjectContentLocalDataSourceImpl
import objectinfo.local.ObjectInfoLocalDataSource
import objectinfo.local.ObjectInfoLocalDataSourceImpl
import objectinfo.remote.ObjectInfoRemoteDataSource
import objectinfo.remote.ObjectInfoRemoteDataSource2
import objectinfo.repository.ObjectInfoRepository
import objectinfo.repository.ObjectInfoRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module

// The repositories of the stored data (app/di7/AppModule includes it): the object info cache, in Room with its
// contents in files, over the backend's wiki references and pages (needs the database and RemoteApiManager).
val repositoryModule = module {
    factory<ObjectContentLocalDataSource> { ObjectContentLocalDataSourceImpl(androidContext()) }
    factory<ObjectInfoLocalDataSource> { ObjectInfoLocalDataSourceImpl(get<MushroomDatabase>(), get()) }
    factory<ObjectInfoRemoteDataSource> { ObjectInfoRemoteDataSource2(get()) }
    single { ObjectInfoRepositoryImpl(get(), get()) } binds arrayOf(ObjectInfoRepository::class, ShortObjectInfoRepository::class)
}
