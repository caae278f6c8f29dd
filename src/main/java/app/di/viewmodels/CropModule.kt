/*
 * Provides a new SearchAnalyticsImpl whenever TrackerSearchAnalyticEvents is requested.
 */
package app.di.viewmodels

import analytics.TrackerSearchAnalyticEvents
import org.koin.dsl.module
import search.analytics.SearchAnalyticsImpl

val cropModule = module {
    factory<TrackerSearchAnalyticEvents> { SearchAnalyticsImpl(get()) }
}
