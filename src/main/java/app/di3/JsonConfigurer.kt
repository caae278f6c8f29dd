/*
 * Sets the Json decoding options and registers contextual serializers for time, language and
 * catalogue types. JsonSerializerFactory passes this object as the builder action.
 */
package app.di3

import api.response.ArticleResponse
import app.serialization.EdibilityTypeSerializer
import app.serialization.InstantSerializer
import app.serialization.LangDataSerializer
import app.serialization.MushroomPopularGroupSerializer
import app.serialization.ObjectCategorySerializer
import app.serialization.ObjectTypeSerializer
import enums.Category
import enums.Group
import enums.ItemType
import enums.Language
import java.time.Instant
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

object JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        // With these three options, input that has unquoted values or unknown keys decodes without
        // throwing. Null or unknown enum values for non-null properties that have defaults also
        // decode, falling back to the default.
        json.isLenient = true
        json.ignoreUnknownKeys = true
        json.coerceInputValues = true
        // When off, null properties are omitted on encoding, and missing nullable properties
        // decode as null.
        json.explicitNulls = false
        json.serializersModule = SerializersModule {
            contextual(Instant::class, InstantSerializer())
            contextual(Language::class, LangDataSerializer())
            contextual(ItemType::class, ObjectTypeSerializer())
            contextual(Category::class, ObjectCategorySerializer())
            contextual(ArticleResponse.EdibilityTypeData::class, EdibilityTypeSerializer())
            contextual(Group::class, MushroomPopularGroupSerializer())
        }
    }
}
