/*
 * Adds two Koin singletons to the given module: a default BillingListener and a Google-backed
 * BillingService built from the container and the constructor's CacheSource.
 */
package app.di.core

import billing.BillingListener
import billing.BillingService
import billing.CacheSource
import billing.DefaultBillingListener
import app.billing.google.GoogleBillingService
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

class CoreModuleInit(
    private val source: CacheSource,
) : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            single<BillingListener> {
                DefaultBillingListener()
            }

            single<BillingService> {
                // Built once on first request; get() hands it the same BillingListener singleton
                // registered above.
                GoogleBillingService(
                    context = androidContext(),
                    scope = get(),
                    activityProvider = get(),
                    productIdsProvider = source,
                    billingListener = get(),
                )
            }
        }
    }
}
