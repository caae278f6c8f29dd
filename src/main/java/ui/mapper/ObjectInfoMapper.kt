/*
 * Builds the ordered list of InfoItem rows for an object's detail screen from a MushroomInfo.
 * buildDetailItems picks the layout from the content type: image content gives a warning, a
 * summary, text blocks with a fallback and an optional wiki link. Detail content gives edibility
 * and season, the warning, the summary, a gallery, a banner, expandable sections and similar
 * objects. Null content gives an empty list. buildSummary supplies the shared names row for both
 * layouts.
 */
package ui.mapper

import android.webkit.URLUtil
import mushroom.identifier.app.R
import app.mushroom.MushroomInfo
import app.mushroom.ObjectContent
import app.objectinfo.ui.Edibility
import app.objectinfo.ui.InfoItem
import app.objectinfo.ui.SimilarObjectInfo
import app.objectinfo.ui.objectName
import objectinfo.ui.ExpandedStates
import ui.model.ImageSource
import ui.model.UiText

/**
 * Returns null only when genus, the joined common names and the scientific name are all null or
 * blank. For example, genus "Amanita" with no names still produces an item.
 */
fun buildSummary(info: MushroomInfo): InfoItem.OtherNames? {
    val family = info.genus
    val name = buildNames(info)
    // An empty list becomes null rather than an empty string, and ["Cep", "Penny bun"] becomes
    // "Cep, Penny bun".
    val commonNames = name.commonNamesUi.takeIf { it.isNotEmpty() }?.joinToString()
    val scientificName = name.scientificNameUi
    val hasData = !family.isNullOrBlank() || !commonNames.isNullOrBlank() || !scientificName.isNullOrBlank()
    if (!hasData) return null
    return InfoItem.OtherNames(
        genus = family,
        commonNames = commonNames,
        scientificName = scientificName
    )
}

fun buildDetailItems(
    objectInfo: MushroomInfo.Full,
    isCompact: Boolean,
    expandedStates: ExpandedStates,
    similarObjects: List<MushroomInfo.Short>,
): List<InfoItem> = buildList {
    when (val content = objectInfo.content) {
        is ObjectContent.ImageContent -> {
            add(InfoItem.Warning)
            buildSummary(objectInfo)?.let { add(it) }
            // A block with a header becomes a header, even if it also has text. Otherwise a block
            // with text becomes a description, and a block with neither is dropped. Empty strings
            // map to UiText.Empty. If the blocks are null or all dropped, the fallback header and
            // description pair is used.
            addAll((content.blocks ?: emptyList()).mapNotNull {
                when {
                    it.header != null -> InfoItem.TextSection.HeaderBlock(
                        text = it.header?.takeIf { header -> header.isNotEmpty() }?.let(UiText::TextString) ?: UiText.Empty
                    )
                    it.text != null -> InfoItem.TextSection.DescriptionBlock(
                        text = it.text?.takeIf { text -> text.isNotEmpty() }?.let(UiText::TextString) ?: UiText.Empty
                    )
                    else -> null
                }
            }.takeIf { it.isNotEmpty() } ?: listOf(
                // Fallback text when the content has no usable blocks
                InfoItem.TextSection.HeaderBlock(UiText.TextRes(R.string.unclassified_object)),
                InfoItem.TextSection.DescriptionBlock(UiText.TextRes(R.string.no_info_about_unclassified_object))
            ))
            // The wiki button is added only for a non-empty URL that URLUtil.isNetworkUrl accepts,
            // that is, an http or https URL.
            content.url?.takeIf { it.isNotEmpty() }?.takeIf { URLUtil.isNetworkUrl(it) }?.let { add(InfoItem.TextSection.WikiButton(it)) }
        }
        is ObjectContent.DetailContent -> {
            // Tag matching is exact and case-sensitive, so "poisonous" does not count.
            val state = objectInfo.tags.toSet()

            // Poisonous beats Inedible, which beats Edible. For example, tags ["Edible",
            // "Poisonous"] give POISONOUS. edibleState refines only the Edible case, and any other
            // state gives plain EDIBLE.
            val edibility = when {
                state.contains("Poisonous") -> Edibility.POISONOUS
                state.contains("Inedible") -> Edibility.INEDIBLE
                state.contains("Edible") -> when (content.edibleState) {
                    ObjectContent.DetailContent.EdibleState.EDIBLE_WHEN_YOUNG -> Edibility.EDIBLE_WHEN_YOUNG
                    ObjectContent.DetailContent.EdibleState.EDIBLE_WHEN_WELL_COOKED -> Edibility.EDIBLE_WHEN_WELL_COOKED
                    else -> Edibility.EDIBLE
                }
                else -> null
            }

            val season = content.season?.takeIf { it.isNotBlank() }
            // The row is shown if either value exists, and a blank season counts as missing.
            if (edibility != null || season != null) {
                add(
                    InfoItem.EdibilitySeason(
                        edibility = edibility,
                        season = season,
                    ),
                )
            }

            // In this layout the warning follows the edibility row, whereas image content puts it
            // first.
            add(InfoItem.Warning)

            buildSummary(objectInfo)?.let { add(it) }

            content.photos?.takeIf { it.isNotEmpty() }?.let {
                add(InfoItem.Gallery(it.map(ImageSource::of)))
            }

            // Compact layouts leave out the banner plate.
            if (!isCompact) {
                add(InfoItem.BannerPlate)
            }

            // Each expandable section takes its open or closed state from expandedStates and is
            // skipped when its text is blank.
            content.description?.takeIf { it.isNotBlank() }?.let {
                add(
                    InfoItem.ExpandableDescription(
                        text = it,
                        expanded = expandedStates.descriptionExpanded,
                    ),
                )
            }

            content.habitat?.takeIf { it.isNotBlank() }?.let {
                add(
                    InfoItem.Habitat(
                        text = it,
                        expanded = expandedStates.habitatExpanded,
                    ),
                )
            }

            content.metrics?.majorPoints?.takeIf { it.isNotEmpty() }?.let {
                add(
                    InfoItem.ImportantFacts(
                        majorPoints = it,
                        expanded = expandedStates.importantFactsExpanded,
                    ),
                )
            }

            // A similar object whose objectName is null is shown with an empty name.
            if (similarObjects.isNotEmpty()) {
                add(InfoItem.SimilarObjects(similarObjects.map {
                    SimilarObjectInfo(
                        serverObjectId = it.serverObjectId,
                        image = ImageSource.of(it.image),
                        name = it.objectName.orEmpty(),
                    )
                }))
            }
        }
        // With no content nothing is added, so the result is an empty list.
        null -> Unit
    }
}
