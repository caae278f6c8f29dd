/*
 * Configures a Koin application by binding the Android context, routing WorkManager worker
 * creation through Koin, loading the app modules and setting two named configuration properties.
 * Being a function of KoinApplication, an instance can serve as the setup block.
 */
package app.init

import android.content.Context
import app.analytics.AnalyticConfig
import app.di.appDeclaration
import app.di.coreModule
import app.di.featureApiModule
import app.di.featureFlagModule
import app.di.featureModule
import app.di.productModule
import app.di.workerModule
import app.network.ApiConfig
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import org.koin.dsl.module

class KoinStartup(private val context: Context) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(context)
        koinApplication.workManagerFactory()

        // appDeclaration is a declaration block, so it is wrapped in a module before loading.
        koinApplication.modules(
            coreModule,
            productModule,
            featureApiModule,
            featureFlagModule,
            featureModule,
            workerModule,
            module(moduleDeclaration = appDeclaration)
        )

        // Event names come from splitting on exactly a comma and one space, so an entry written as
        // "a,b" would stay one name.
        koinApplication.properties(
            mapOf(
                "ApiConfig" to ApiConfig(ApiConfig.Options()),
                "AnalyticConfig" to AnalyticConfig(
                    "app_start_session, event_first_launch, view_start_reg_scr, start_reg_successful, onboarding_screen_show, event_banner_show, event_purchase_success, main_scr"
                        .split(", ")
                        .toSet()
                )
            )
        )
    }
}
