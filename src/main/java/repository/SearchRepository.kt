package repository

import api.model.request.SearchGroupRequest
import api.model.request.SearchRequest
import app.mushroom.MushroomInfo
import app.mushroom.ObjectInfoDtoMapper
import app.network.toResult
import app.remote.api.SearchApi
import app.security.AuthorizedRequests
import app.security.TokenUpdateController
import billing.result.SearchGroup
import enums.Group
import enums.Language

// The catalog search of the backend: by name (POST /content/search) and by popular group, narrowed to the
// subgroups given (POST /content/search/group); page is 0-based. Each call takes the session step, as every backend call.
class SearchRepository(private val searchApi: SearchApi, override val api: TokenUpdateController) : AuthorizedRequests {

    suspend fun search(query: String, page: Int, limit: Int): List<MushroomInfo.Short> =
        makeAuthorizedRequest(false) { searchApi.search(SearchRequest(query, Language.EN, page, limit)) }.toResult().getOrThrow().results.orEmpty()
            .mapNotNull { ObjectInfoDtoMapper.map(it, capProbability = false) }

    suspend fun searchGroup(group: SearchGroup, subgroups: List<String>, page: Int, limit: Int): List<MushroomInfo.Short> =
        makeAuthorizedRequest(false) { searchApi.searchGroup(SearchGroupRequest(Group.valueOf(group.name), subgroups, page, limit, Language.EN)) }.toResult().getOrThrow().results.orEmpty()
            .mapNotNull { ObjectInfoDtoMapper.map(it, capProbability = false) }
}
