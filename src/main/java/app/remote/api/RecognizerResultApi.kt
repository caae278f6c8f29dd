/*
 * Declares Retrofit endpoints of the recognizer. The result request and the image fragment uploads
 * both carry the session timestamp in the x-recognition-ts header, and only the result call is
 * marked Signed. uploadImageBytes posts a raw request body with no session header.
 */
package app.remote.api

import api.model.request.RecognitionResultRequest
import api.response.RecognitionResultResponse
import app.remote.api.annotation.Signed
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface RecognizerResultApi {
    @Signed
    @POST("/recognizer2/result")
    suspend fun postResult(
        @Header("x-recognition-ts") trackingTs: Long,
        @Body request: RecognitionResultRequest,
    ): RecognitionResultResponse

    /**
     * The fragment index goes into the fra query parameter, and every fragment of one image uses
     * the same trackingTs.
     */
    @Multipart
    @POST("/recognizer2/image")
    suspend fun uploadImageFragment(
        @Header("x-recognition-ts") trackingTs: Long,
        @Query("fra") fragmentIndex: Int,
        @Part data: MultipartBody.Part,
    )

    @POST("/images/bytes15k")
    suspend fun uploadImageBytes(@Body requestBody: RequestBody)
}
