/*
 * Declares the core Koin module that wires activity tracking, an app-wide coroutine scope,
 * foreground tracking, billing connection, network monitoring and UMP consent. Singles are built
 * once per Koin container, and the two createdAtStart entries are built as soon as Koin starts,
 * resolving their own dependencies then. Factories build a new instance on each request.
 */
package app.di7

import app.consent.AppForegroundTracker
import app.consent.BillingConnectionManager
import app.consent.NetworkMonitor
import app.consent.UmpConsentManager
import app.network.NetworkStateManager
import consent.ConsentManager
import di2.ActivityProvider
import di2.Analytics
import domain.AppStateManager
import app.provider.CurrentActivityHolder
import app.provider.HapticFeedbackProvider
import app.provider.AppUrlsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import tracking.ActivityTracker
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

object CoreModules {
    val coreModule = module {
        // One holder instance serves both ActivityTracker and ActivityProvider lookups, so both
        // share the same state.
        single { 
            CurrentActivityHolder() 
        } binds arrayOf(ActivityTracker::class, ActivityProvider::class)
        
        // SupervisorJob keeps one failing child coroutine from cancelling its siblings, and work
        // runs on the main dispatcher.
        single { 
            CoroutineScope(SupervisorJob() + Dispatchers.Main) 
        }
        // Requesting networkStateManager here makes the NetworkMonitor single get built at startup
        // as well.
        single(createdAtStart = true) { 
            AppForegroundTracker(
                application = androidApplication(),
                activityProviderInstaller = get(),
                networkStateManager = get()
            ) 
        } bind AppStateManager::class
        // The four constructor arguments are resolved by type, in the constructor's parameter
        // order.
        single(createdAtStart = true) { BillingConnectionManager(get(), get(), get(), get()) }
        single { 
            NetworkMonitor(
                context = androidContext()
            ) 
        } bind NetworkStateManager::class
        // Lookups of ConsentManager return this same UmpConsentManager instance.
        single { UmpConsentManager(androidContext()) } bind ConsentManager::class
        factory { AppUrlsProvider(get(), get(), get()) }
        factory<Analytics> { HapticFeedbackProvider(get(), get(), get()) }
    }
}
