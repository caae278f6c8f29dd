package app.di5

import Zd.e_2
import org.koin.dsl.module
import source.LocalDataSource
import source.LocalDataSourceImpl

/**
 * Модуль Koin с фабрикой источника данных.
 */
val dataModule = module {
    // Registered as a factory, so every injection gets a new LocalDataSourceImpl instance.
    factory<LocalDataSource> { LocalDataSourceImpl(e_2.b(this)) }
}
