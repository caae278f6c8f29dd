/*
 * Serializable recognition result request. The short constructor fixes lang to EN, droid to true
 * and category to FUNGI.
 */
package api.model.request

import enums.Category
import enums.Language
import kotlinx.serialization.Serializable

@Serializable
data class RecognitionResultRequest(
    val fragments: Int,
    val sharpness: Double?,
    val brightness: Double?,
    val lang: Language,
    val prem: Boolean,
    val droid: Boolean,
    val category: Category = Category.FUNGI
) {
    /**
     * Callers supply only fragments, sharpness, brightness and prem. For example, prem false still
     * yields lang EN and droid true.
     */
    constructor(
        fragments: Int,
        sharpness: Double?,
        brightness: Double?,
        prem: Boolean

    ) : this(
        fragments = fragments,
        sharpness = sharpness,
        brightness = brightness,
        lang = Language.EN,
        prem = prem,
        droid = true,
        category = Category.FUNGI,
    )

}
