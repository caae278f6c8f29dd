/*
 * Languages as serialized values: EN is written as "en", and English is the default recognition
 * language.
 */
package enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.enums.LangData")
enum class Language {
    @SerialName("en")
    EN,
    UNKNOWN;

    companion object {
        val DEFAULT_RECOGNITION_LANG = EN
    }
}
