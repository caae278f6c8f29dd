/*
 * Declares Retrofit endpoints around a recognition session. The metric, config, cancel and
 * big-image upload calls all take the session timestamp in the x-recognition-ts header, so the
 * calls of one session must pass the same value. downloadImage is marked NoAuth, fetches whatever
 * URL it is given and returns nothing.
 */
package app.remote.api

import api.model.request.RecognitionConfigRequest
import api.model.request.RecognitionMetricsRequest
import api.response.RecognitionConfigResponse
import app.remote.api.annotation.NoAuth
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface RecognizerSessionApi {

    @POST("/recognizer2/metric")
    suspend fun postMetric(
        @Header("x-recognition-ts") trackingTs: Long,
        @Body request: RecognitionMetricsRequest,
    )

    @POST("/recognizer2/config")
    suspend fun postConfig(
        @Header("x-recognition-ts") trackingTs: Long,
        @Body request: RecognitionConfigRequest,
    ): RecognitionConfigResponse

    @POST("/recognizer2/cancel")
    suspend fun cancelRecognition(
        @Header("x-recognition-ts") trackingTs: Long,
    )

    @Multipart
    @POST("/images/big-image")
    suspend fun uploadBigImage(
        @Header("x-recognition-ts") trackingTs: Long,
        @Part data: MultipartBody.Part,
    )

    @NoAuth
    @GET
    suspend fun downloadImage(@Url url: String)
}
