/*
 * Serializable request body carrying a single fbToken string for login.
 */
package api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val fbToken: String
)
