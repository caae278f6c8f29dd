package api.response

import enums.Category
import kotlinx.serialization.Serializable

// The wire form of one /history/resents record (RecognitionHistoryResponseSerializer).
@Serializable
data class SafeRecognitionHistoryResponse(
    val uploadTs: Long? = null,
    val image: String? = null,
    val results: List<ShortObjectInfoResponse>? = null,
    val category: Category? = null,
)
