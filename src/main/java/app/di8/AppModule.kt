/*
 * Koin module registering one shared preferences DataStore, built by ContextFactoryFunction.
 */
package app.di8

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.dsl.module

val appModule = module {

    single<DataStore<Preferences>>(definition = ContextFactoryFunction)

}
