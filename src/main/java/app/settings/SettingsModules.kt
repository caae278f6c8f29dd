/*
 * A Koin module that binds the user settings and app info repositories as singletons and
 * RateUsRepository as a factory, each getting its dependencies from the graph through get().
 */
package app.settings

import app.data.repository.AppInfoRepositoryImpl
import app.data.repository.UserSettingsRepositoryImpl
import app.repository.UserSettingsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import rateus.RateUsRepository
import repository.AppInfoRepository

// The repositories over the app's DataStore (app.di8.appModule provides it).
object SettingsModules {
    val module = module {
        single<UserSettingsRepository> { UserSettingsRepositoryImpl(get()) }
        single<AppInfoRepository> { AppInfoRepositoryImpl(androidContext(), get()) }
        // factory creates a new RateUsRepository for each injection, unlike the two singles above.
        factory { RateUsRepository(get()) }
    }
}
