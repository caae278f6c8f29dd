/*
 * Wire form of the popular groups. It has the same six groups as SearchGroup plus UNKNOWN.
 */
package enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.enums.MushroomPopularGroupData")
enum class Group {
    @SerialName("edible")
    EDIBLE,
    @SerialName("poisonous")
    POISONOUS,
    @SerialName("unusual")
    UNUSUAL,
    /**
     * The app's HOMEGROWN is sent and received as "can_be_grown", not as its constant name.
     */
    @SerialName("can_be_grown")
    HOMEGROWN,
    @SerialName("seasonal")
    SEASONAL,
    @SerialName("regional")
    REGIONAL,
    @SerialName("")
    UNKNOWN,
}
