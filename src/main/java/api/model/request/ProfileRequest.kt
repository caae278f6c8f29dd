/*
 * Serializable request body holding one email, which may be null.
 */
package api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class ProfileRequest(
    val email: String?
)
