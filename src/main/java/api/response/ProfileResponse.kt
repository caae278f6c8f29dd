/*
 * Serializable profile payload where every field defaults to null, so input lacking any of these
 * keys still decodes.
 */
package api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.response.ProfileResponse")
data class ProfileResponse(
    val name: String? = null,
    val avatar: String? = null,
    val profile: Profile? = null,
) {
    /**
     * Nested holder for email, which also defaults to null, so an absent profile or email decodes.
     */
    @Serializable
    @SerialName("mushroom.identifier.core.api.model.response.ProfileResponse.Profile")
    data class Profile(
        val email: String? = null,
    )
}
