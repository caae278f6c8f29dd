/*
 * Supplies the Koin factory definition for CollectionsSyncTsLocalDataSource, backed by the
 * preferences DataStore resolved from the container.
 */
package app.di2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.collections.sync.CollectionsSyncTsLocalDataSource
import app.collections.sync.CollectionsSyncTsLocalDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigFactory {

    /**
     * Any parameters passed at lookup are ignored.
     */
    val instance: (Scope, ParametersHolder) -> CollectionsSyncTsLocalDataSource = { scope, _ ->
        CollectionsSyncTsLocalDataSourceImpl(
            scope.get<DataStore<Preferences>>()
        )
    }
}
