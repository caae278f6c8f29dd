package enums

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the serializer for [LangData] with the serial names of its entries.
public object LangDataEntries : () -> KSerializer<LangData> {
    override fun invoke(): KSerializer<LangData> {
        // Serial names match LangData.values() by position, and null keeps the entry's own name.
        // Each array needs one slot per entry.
        return createAnnotatedEnumSerializer(
            "mushroom.identifier.core.api.model.enums.LangData",
            LangData.values(),
            arrayOf<String?>("en", null),
            arrayOf<Array<Annotation>?>(null, null),
        )
    }
}
