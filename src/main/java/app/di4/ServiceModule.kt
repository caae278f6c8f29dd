/*
 * Binds CollectionAnalytics to its implementation, creating a new one per request with the
 * injected event tracker.
 */
package app.di4

import app.analytics.collection.CollectionAnalytics
import app.analytics.collection.CollectionAnalyticsImpl
import org.koin.dsl.module

object ServiceModule {
    val serviceModule = module {
        factory<CollectionAnalytics> {
            CollectionAnalyticsImpl(analyticEventTracker = get())
        }
    }
}
