package enums

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the serializer for [ObjectCategoryData] with the serial names of its entries.
public object ObjectCategoryEntries : () -> KSerializer<ObjectCategoryData> {
    override fun invoke(): KSerializer<ObjectCategoryData> {
        // Serial names match ObjectCategoryData.values() by position. Both arrays must have
        // exactly as many slots as there are entries.
        return createAnnotatedEnumSerializer(
            "mushroom.identifier.core.api.model.enums.ObjectCategoryData",
            ObjectCategoryData.values(),
            arrayOf<String?>("Fungi", ""),
            arrayOf<Array<Annotation>?>(null, null),
        )
    }
}
