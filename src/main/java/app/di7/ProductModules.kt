/*
 * Groups six modules into one Koin module, so loading productModule loads all of them. The app.di8
 * AppModule is imported under an alias so that it does not clash with app.di3.AppModule.
 */
package app.di7

import app.di.core.CoreModuleInit
import app.di3.AppModule
import app.di6.AppModules
import app.di8.AppModule as AppModuleSingleton
import app.database.DatabaseModules
import app.provider.ModuleDsl
import app.settings.SettingsModules
import org.koin.dsl.module

object ProductModules {
    val productModule = module {
        // CoreModuleInit receives ModuleDsl.productIds at the moment this module is created.
        includes(
            DatabaseModules.databaseModule,
            AppModuleSingleton.module,
            AppModule.module,
            SettingsModules.module,
            AppModules.appModule,
            CoreModuleInit(ModuleDsl.productIds)
        )
    }
}
