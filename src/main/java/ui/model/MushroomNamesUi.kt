/*
 * Holds the display names of a mushroom; either single name may be null.
 */
package ui.model

data class MushroomNamesUi(
    val nameUi: String?,
    val scientificNameUi: String?,
    val commonNamesUi: List<String>
)
