package app.di3

import app.network.ApiConfig
import org.koin.core.scope.Scope
import org.koin.dsl.module

object AppModule {
    /**
     * Most definitions read the ApiConfig property; set it before resolving them.
     */
    val module = module(moduleDeclaration = AppModuleDefinition)

    // The API config is supplied as a Koin property, not as a bean.
    fun getApiConfig(scope: Scope): ApiConfig = scope.getProperty("ApiConfig")
}
