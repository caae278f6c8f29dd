/*
 * Builds the collections repository by resolving a CoroutineScope and the four collections data
 * sources from Koin.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope
import app.collections.CollectionsDataSource
import app.collections.sync.CollectionsSyncTsLocalDataSource
import app.collections2.RemoteCollectionsDataSource
import collections.scheduler.WorkDataSource
import collections2.MushroomsCollectionsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelFactory {

    /**
     * Registered with single, so this runs once per container and the factory-declared data
     * sources are resolved just once, on the first lookup of the repository.
     */
    val instance: (Scope, ParametersHolder) -> MushroomsCollectionsRepositoryImpl = { scope, _ ->
        MushroomsCollectionsRepositoryImpl(
            scope = scope.get<CoroutineScope>(),
            localDataSource = scope.get<CollectionsDataSource>(),
            remoteDataSource = scope.get<RemoteCollectionsDataSource>(),
            workDataSource = scope.get<WorkDataSource>(),
            syncTsLocalDataSource = scope.get<CollectionsSyncTsLocalDataSource>()
        )
    }
}
