/*
 * Describes profile changes with the avatar given as a string; name, avatar and profile may each
 * be null.
 */
package api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.request.UpdateProfileRequest")
data class UpdateProfileRequest(
    val name: String?,
    val avatar: String?,
    val profile: ProfileRequest?
) {
    companion object
}
