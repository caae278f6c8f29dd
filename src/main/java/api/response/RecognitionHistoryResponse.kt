/*
 * History entry model decoded through RecognitionHistoryResponseSerializer, so input that fails to
 * decode becomes an all-null instance rather than an error.
 */
package api.response

import enums.Category
import kotlinx.serialization.Serializable

@Serializable(with = RecognitionHistoryResponseSerializer::class)
data class RecognitionHistoryResponse(
    val uploadTs: Long? = null,
    val image: String? = null,
    val results: List<ShortObjectInfoResponse>? = null,
    val category: Category? = null
)
