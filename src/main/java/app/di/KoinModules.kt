package app.di

import app.database.DatabaseModules
import app.di.core.CoreModuleInit
import app.provider.ModuleDsl
import app.settings.SettingsModules
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

// The module tree that app/init/KoinStartup loads. Each one takes the modules of the app/di* files as soon as
// the classes they declare are in the build (productModule becomes app/di7/ProductModules with app/di6).
val coreModule: Module = module { }

val productModule: Module = module {
    includes(
        DatabaseModules.databaseModule,
        app.di8.appModule,
        app.di3.AppModule.module,
        SettingsModules.module,
        module(moduleDeclaration = CoreModuleInit(ModuleDsl.productIds)),
    )
}

val featureApiModule: Module = module { }

val featureFlagModule: Module = module { }

val featureModule: Module = module { }

val workerModule: Module = module { }

val appDeclaration: ModuleDeclaration = { }
