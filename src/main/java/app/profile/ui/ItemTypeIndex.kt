/*
 * Turns each InfoItem variant into a distinct integer; the object is itself a function, so callers
 * invoke it as ItemTypeIndex(item).
 */
package app.profile.ui

import app.objectinfo.ui.InfoItem

// Maps each profile item to its content type for lazy list item reuse.
object ItemTypeIndex : (InfoItem) -> Int {
    /**
     * With no else branch this when expression must stay exhaustive, so each new InfoItem variant
     * needs its own number.
     */
    override fun invoke(infoItem: InfoItem): Int = when(infoItem) {
        is InfoItem.ObjectName -> 0
        InfoItem.Warning -> 1
        is InfoItem.EdibilitySeason -> 2
        is InfoItem.OtherNames -> 3
        is InfoItem.Gallery -> 4
        InfoItem.BannerPlate -> 5
        is InfoItem.ExpandableDescription -> 6
        is InfoItem.Habitat -> 7
        is InfoItem.ImportantFacts -> 8
        is InfoItem.SimilarObjects -> 9
        is InfoItem.TextSection.HeaderBlock -> 10
        is InfoItem.TextSection.DescriptionBlock -> 11
        is InfoItem.TextSection.WikiButton -> 12
        is InfoItem.ObjectInResultName -> 13
    }
}
