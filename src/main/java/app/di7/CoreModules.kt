package app.di7

import app.billing.ActivityRefProvider
import app.di2.ActivityProvider
import di2.Analytics
import app.managers.AppStateManager
import app.managers.BillingConnectionManager
import app.managers.ConsentManager
import app.managers.NetworkStateManager
import app.provider.ActivityStateProvider
import app.provider.CurrentActivityHolder
import app.urls.AppUrlsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.dsl.binds
import org.koin.dsl.module

object CoreModules {
    val coreModule = module {
        single { 
            CurrentActivityHolder() 
        } binds arrayOf(ActivityStateProvider::class, ActivityProvider::class, ActivityRefProvider::class)
        
        single { 
            CoroutineScope(SupervisorJob() + Dispatchers.Main) 
        }
        single(createdAtStart = true) { 
            AppStateManager(
                scope = get(),
                analytics = get()
            ) 
        }
        single(createdAtStart = true) { BillingConnectionManager(get(), get()) }
        single { 
            NetworkStateManager(
                scope = get(),
                context = get()
            ) 
        }
        single { ConsentManager() }
        factory { AppUrlsProvider() }
        factory { Analytics() }
    }
}
