package app.di.viewmodels

import app.di.dsl.buildModule
import app.di.dsl.viewModel
import search.SearchArgs
import search.SearchPopularGroupArgs
import search.popular_group.SearchPopularGroupViewModel
import search2.SearchViewModel

val viewModelModule = buildModule {
    viewModel { (args: SearchArgs) ->
        SearchViewModel(
            args = args,
            config = get(),
            paginationConfig = get(),
            dispatcherProvider = get(),
        )
    }
    viewModel { (args: SearchPopularGroupArgs) ->
        SearchPopularGroupViewModel(
            args = args,
            dispatcherProvider = get(),
        )
    }
}
