/*
 * Declares one Retrofit endpoint that posts a request body to the history path and returns a list
 * of recognition history entries.
 */
package app.remote.api

import api.model.request.HistoryResentsRequest
import api.response.RecognitionHistoryResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface HistoryApi {
    @POST("/history/resents")
    suspend fun getHistory(
        @Body body: HistoryResentsRequest
    ): List<RecognitionHistoryResponse>
}
