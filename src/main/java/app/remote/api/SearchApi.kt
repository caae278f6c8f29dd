/*
 * Declares two Signed Retrofit endpoints that post search requests, one for a group and one plain,
 * and both return a SearchResponse.
 */
package app.remote.api

import api.model.request.SearchGroupRequest
import api.model.request.SearchRequest
import api.response.SearchResponse
import app.remote.api.annotation.Signed
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchApi {

    @Signed
    @POST("/content/search/group")
    suspend fun searchGroup(
        @Body body: SearchGroupRequest
    ): SearchResponse

    @Signed
    @POST("/content/search")
    suspend fun search(
        @Body body: SearchRequest
    ): SearchResponse
}
