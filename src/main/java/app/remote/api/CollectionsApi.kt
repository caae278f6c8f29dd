/*
 * Declares one Retrofit endpoint that posts a CollectionsRequest to the collections path and
 * returns the parsed response.
 */
package app.remote.api

import api.model.request.CollectionsRequest
import api.response.CollectionsResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface CollectionsApi {
    @POST("/yard/v1/collections")
    suspend fun postCollections(
        @Body body: CollectionsRequest
    ): CollectionsResponse
}
