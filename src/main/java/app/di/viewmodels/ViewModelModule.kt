/*
 * Declares Koin view-model definitions for two search screens. Each one takes its args as a
 * parameter passed in at injection time and resolves its other constructor arguments from the
 * container with get().
 */
package app.di.viewmodels

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import search.SearchArgs
import search.SearchPopularGroupArgs
import search.popular_group.SearchPopularGroupViewModel
import search2.SearchViewModel

val viewModelModule = module {
    // trackerSearchAnalyticEvents is resolved by type, which the factory in cropModule can
    // satisfy.
    viewModel { (args: SearchArgs) ->
        SearchViewModel(
            args = args,
            savedState = get(),
            searchRepository = get(),
            trackerSearchAnalyticEvents = get(),
        )
    }
    viewModel { (args: SearchPopularGroupArgs) ->
        SearchPopularGroupViewModel(
            args = args,
            searchRepository = get(),
        )
    }
}
