package app.di.viewmodels

import app.di.dsl.buildModule
import app.di.dsl.factory
import search.analytics.SearchAnalytics
import search.analytics.SearchAnalyticsImpl

val cropModule = buildModule {
    factory<SearchAnalytics> { SearchAnalyticsImpl(get()) }
}
