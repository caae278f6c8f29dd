/*
 * Server object category as kotlinx.serialization decodes it.
 */
package enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.enums.ObjectCategoryData")
enum class Category {
    @SerialName("Fungi")
    FUNGI,
    @SerialName("")
    UNKNOWN,
}
