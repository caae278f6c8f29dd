/*
 * Declares Retrofit endpoints for wiki content. getPageByUrl fetches an object page from a full
 * URL without auth, and postWikiRef is a Signed post that returns short object entries.
 */
package app.remote.api

import api.model.request.WikiRefRequest
import api.response.ObjectInfoResponse
import api.response.ShortObjectInfoResponse
import app.remote.api.annotation.NoAuth
import app.remote.api.annotation.Signed
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface WikiApi {

    @NoAuth
    @GET
    suspend fun getPageByUrl(
        @Url url: String
    ): ObjectInfoResponse

    @Signed
    @POST("/content/wikiRef")
    suspend fun postWikiRef(
        @Body body: WikiRefRequest
    ): List<ShortObjectInfoResponse>
}
