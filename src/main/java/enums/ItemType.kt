/*
 * Server object type for kotlinx.serialization: "mushroom" decodes to MUSHROOM and "plant" to
 * PLANT.
 */
package enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.enums.ObjectTypeData")
enum class ItemType {
    @SerialName("mushroom")
    MUSHROOM,
    @SerialName("plant")
    PLANT,
    @SerialName("")
    UNKNOWN,
}
