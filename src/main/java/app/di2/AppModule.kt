/*
 * Declares the Koin wiring for the collections feature: four data sources, each built by its own
 * factory lambda, and one repository built from them. The repository lambda pulls each data source
 * from the container, so the declarations work together through Koin lookups rather than direct
 * calls.
 */
package app.di2

import app.collections.CollectionsDataSource
import app.collections2.RemoteCollectionsDataSource
import app.collections.sync.CollectionsSyncTsLocalDataSource
import collections.scheduler.WorkDataSource
import collections2.CollectionRepository
import collections2.ItemRepository
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Koin module for the collections feature: data sources as factories, the repository as a singleton
 * bound to its collection and item interfaces.
 */
object AppModule {

    val appModule = module(moduleDeclaration = ModuleDefinition.instance)

    private object ModuleDefinition {

        // The binds call makes lookups of CollectionRepository and of ItemRepository both return
        // this same singleton instance.
        val instance: ModuleDeclaration = {

            factory<CollectionsDataSource>(
                definition = MushroomDatabaseFactory.instance
            )

            factory<RemoteCollectionsDataSource>(
                definition = ServiceFactory.instance
            )

            factory<WorkDataSource>(
                definition = ProviderFactory.instance
            )

            factory<CollectionsSyncTsLocalDataSource>(
                definition = ConfigFactory.instance
            )

            single(
                definition = ViewModelFactory.instance
            ) binds arrayOf(CollectionRepository::class, ItemRepository::class)
        }
    }
}
