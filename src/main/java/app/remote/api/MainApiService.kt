/*
 * Joins six API interfaces into one Retrofit service and adds three calls of its own.
 */
package app.remote.api

import api.model.request.CompressedImageRequest
import app.remote.api.annotation.NoAuth
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

// The backend as one Retrofit service (the JSON that leaves out nulls).
interface MainApiService : AccountApi, YardApi, HistoryApi, RecognizerSessionApi, SearchApi, WikiApi {

    @NoAuth
    @GET
    suspend fun getByUrl(@Url url: String)

    /**
     * The leading slash resolves the path from the host root and drops any path in the base URL.
     */
    @GET("/recognizer2/usage")
    suspend fun getUsageStats()

    @POST("/recognizer2/feedback")
    suspend fun reportFeedback(
        @Header("x-recognition-ts") trackingTs: Long,
        @Body request: CompressedImageRequest,
    )
}
