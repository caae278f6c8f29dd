/*
 * Supplies the Koin definition that builds the remote collections data source around the
 * RemoteApiManager held in the container.
 */
package app.di2

import app.collections2.MushroomCollectionsRemoteDataSourceImpl
import app.collections2.RemoteCollectionsDataSource
import app.recognition.remote.RemoteApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceFactory {

    /**
     * Lookup parameters are ignored.
     */
    val instance: (Scope, ParametersHolder) -> RemoteCollectionsDataSource = { scope, _ ->
        MushroomCollectionsRemoteDataSourceImpl(
            scope.get<RemoteApiManager>()
        )
    }
}
