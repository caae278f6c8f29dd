package datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.mushroom.MushroomInfo
import billing.result.SearchGroup
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import repository.SearchRepository

// The pages of a search by name. foundCount is the number of results loaded so far: -1 while the first page
// loads. A query under 2 characters searches nothing.
class SearchPagingSource(
    private val query: String,
    private val searchRepository: SearchRepository,
    private val foundCount: MutableStateFlow<Int>,
) : PagingSource<Int, MushroomInfo.Short>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MushroomInfo.Short> {
        val page = params.key ?: 0
        if (query.isBlank() || query.length < 2) return LoadResult.Page(emptyList(), null, null)
        if (page == 0) foundCount.value = -1
        return loadPage(page, params.loadSize) { searchRepository.search(query, page, params.loadSize) }
            .also { if (it is LoadResult.Page) foundCount.value = foundCount.value.coerceAtLeast(0) + it.data.size }
    }

    override fun getRefreshKey(state: PagingState<Int, MushroomInfo.Short>): Int? = null
}

// The pages of a popular group, narrowed to the subgroups chosen (none: the whole group).
class SearchGroupPagingSource(
    private val group: SearchGroup,
    private val subgroups: List<String>,
    private val searchRepository: SearchRepository,
) : PagingSource<Int, MushroomInfo.Short>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MushroomInfo.Short> {
        val page = params.key ?: 0
        return loadPage(page, params.loadSize) { searchRepository.searchGroup(group, subgroups, page, params.loadSize) }
    }

    override fun getRefreshKey(state: PagingState<Int, MushroomInfo.Short>): Int? = null
}

// A short page is the last one.
private suspend fun loadPage(
    page: Int,
    limit: Int,
    fetch: suspend () -> List<MushroomInfo.Short>,
): PagingSource.LoadResult<Int, MushroomInfo.Short> = try {
    val items = fetch()
    PagingSource.LoadResult.Page(items, if (page == 0) null else page - 1, if (items.size < limit) null else page + 1)
} catch (e: Exception) {
    if (e is CancellationException) throw e
    PagingSource.LoadResult.Error(e)
}
