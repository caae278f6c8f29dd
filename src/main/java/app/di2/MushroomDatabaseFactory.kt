/*
 * Supplies the Koin definition that builds the local collections data source on top of the
 * MushroomDatabase found in the container.
 */
package app.di2

import app.collections.CollectionsDataSource
import app.collections.MushroomsCollectionsLocalDataSourceImpl
import mushroom.identifier.core.database.MushroomDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MushroomDatabaseFactory {

    /**
     * Lookup parameters are ignored.
     */
    val instance: (Scope, ParametersHolder) -> CollectionsDataSource = { scope: Scope, _: ParametersHolder ->
        MushroomsCollectionsLocalDataSourceImpl(
            database = scope.get<MushroomDatabase>()
        )
    }
}
