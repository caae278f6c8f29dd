/*
 * Declares Retrofit suspend endpoints for the account: a login marked NoAuth, plus get, update and
 * delete of the profile. updateProfile and replaceProfile post to the same path and differ only in
 * their request body type.
 */
package app.remote.api

import api.model.request.LoginRequest
import api.model.request.UpdateProfileNoAvatarRequest
import api.model.request.UpdateProfileRequest
import api.response.LoginResponse
import api.response.ProfileResponse
import app.remote.api.annotation.NoAuth
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

interface AccountApi {

    @NoAuth
    @POST("/account/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @POST("/account/profile")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): ProfileResponse

    @POST("/account/profile")
    suspend fun replaceProfile(@Body request: UpdateProfileNoAvatarRequest): ProfileResponse

    @GET("/account/profile")
    suspend fun getProfile(): ProfileResponse

    @DELETE("/account/profile")
    suspend fun deleteProfile()
}
