package datasource

import androidx.paging.PagingConfig

object SearchPagingConfigs {
    // the first load asks for one page too: the server's pages are numbered by the page size
    val defaultConfig = PagingConfig(pageSize = 20, initialLoadSize = 20, enablePlaceholders = false)
}
