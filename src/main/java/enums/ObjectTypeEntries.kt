package enums

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the serializer for [ObjectTypeData] with the serial names of its entries.
public object ObjectTypeEntries : () -> KSerializer<ObjectTypeData> {
    override fun invoke(): KSerializer<ObjectTypeData> {
        // Serial names match ObjectTypeData.values() by position. Both arrays must have exactly as
        // many slots as there are entries.
        return createAnnotatedEnumSerializer(
            "mushroom.identifier.core.api.model.enums.ObjectTypeData",
            ObjectTypeData.values(),
            arrayOf<String?>("mushroom", "plant", ""),
            arrayOf<Array<Annotation>?>(null, null, null),
        )
    }
}
