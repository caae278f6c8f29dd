/*
 * Serializable login result carrying a token string and an exp value as a Long.
 */
package api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.response.LoginResponse")
data class LoginResponse(
    val token: String,
    val exp: Long,
)
