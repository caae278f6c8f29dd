/*
 * Builds the app's preferences DataStore for Koin from the Android context held by the scope.
 * DataStoreFactory supplies the file producer, and no corruption handler or migrations are given.
 */
package app.di8

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import datastore.DataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextFactoryFunction : Function2<Scope, ParametersHolder, DataStore<Preferences>> {
    override
    fun invoke(scope: Scope, parameters: ParametersHolder): DataStore<Preferences> {
        val context = scope.androidContext()
        val preferencesDataStore = DataStoreFactory(context)
        val list = emptyList<DataMigration<Preferences>>()
        return PreferenceDataStoreFactory.create(
            null,
            list,
            CoroutineScope(context = Dispatchers.IO + SupervisorJob()),
            preferencesDataStore
        )
    }
}
