/*
 * Declares Retrofit endpoints that post and get collections. A null ts leaves the query parameter
 * out of the get request.
 */
package app.remote.api

import api.model.request.CollectionsRequest
import api.response.CollectionsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface YardApi {

    @POST("/yard/v1/collections")
    suspend fun postCollections(
        @Body body: CollectionsRequest
    ): CollectionsResponse

    @GET("/yard/v1/collections")
    suspend fun getCollections(
        @Query("ts") ts: String?
    ): CollectionsResponse
}
