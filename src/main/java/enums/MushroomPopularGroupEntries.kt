/*
 * Supplies the kotlinx.serialization serializer for MushroomPopularGroupData, pairing each entry
 * with a serial name by position.
 */
package enums

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the serializer for [MushroomPopularGroupData] with the serial names of its entries.
public object MushroomPopularGroupEntries : () -> KSerializer<MushroomPopularGroupData> {
    override fun invoke(): KSerializer<MushroomPopularGroupData> {
        // Both arrays are read by index alongside values() and hold seven slots each, so a new
        // entry needs a matching name and annotation slot.
        return createAnnotatedEnumSerializer(
            "mushroom.identifier.core.api.model.enums.MushroomPopularGroupData",
            MushroomPopularGroupData.values(),
            arrayOf<String?>("edible", "poisonous", "unusual", "can_be_grown", "seasonal", "regional", ""),
            arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null),
        )
    }
}
