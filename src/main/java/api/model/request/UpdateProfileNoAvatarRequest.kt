/*
 * Describes profile changes that leave the avatar out; both the name and the profile may be null.
 */
package api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.request.UpdateProfileNoAvatarRequest")
data class UpdateProfileNoAvatarRequest(
    val name: String?,
    val profile: ProfileRequest?
) {
    companion object
}
