/*
 * Defines a closed set of section kinds, each data class or object carrying only the data its
 * section needs. Because the hierarchy is sealed, a when over InfoItem can be exhaustive, so
 * adding a kind forces each such when to handle it. ExpandableItem groups sections that keep an
 * expanded flag, and TextSection nests text and link entries.
 */
package app.objectinfo.ui

import ui.model.ImageSource
import ui.model.UiText

sealed interface InfoItem {

    data object BannerPlate : InfoItem

    data class Gallery(val photos: List<ImageSource>) : InfoItem
    /**
     * Either part may be null, so either one can be missing.
     */
    data class EdibilitySeason(val edibility: Edibility?, val season: String?) : InfoItem
    data object Warning : InfoItem
    data class ObjectName(val name: String) : InfoItem
    data class OtherNames(
        val genus: String?,
        val commonNames: String?,
        val scientificName: String?
    ) : InfoItem

    /**
     * The probability is nullable, so a result name can have no score.
     */
    data class ObjectInResultName(
        val name: String,
        val probability: Double?
    ) :
        InfoItem

    data class SimilarObjects(val objects: List<SimilarObjectInfo>) : InfoItem

    /**
     * This is an InfoItem only through ExpandableItem, which is declared further down.
     */
    data class Habitat(val text: String, val expanded: Boolean) : ExpandableItem

    data class ExpandableDescription(val text: String, val expanded: Boolean) : ExpandableItem

    data class ImportantFacts(val majorPoints: List<String>, val expanded: Boolean) : ExpandableItem

    // Sections that carry an expanded/collapsed state
    sealed interface ExpandableItem : InfoItem

    sealed interface TextSection : InfoItem {
        data class HeaderBlock(val text: UiText) : TextSection
        data class DescriptionBlock(val text: UiText) : TextSection
        data class WikiButton(val url: String) : TextSection
    }
}
