/*
 * UI model for one recognition result: either an identified object with its identifiers and
 * optional extras, or a no-matches entry.
 */
package identification.result

import java.util.UUID

sealed class RecognitionResultUi {
    data class IdentifyObjectUi(
        val trackingId: Long,
        val serverObjectId: String,
        val collectionLocalIdToAdd: UUID?,
        val probability: Double?,
        val userImage: String?,
        val fromHistory: Boolean
        ) : RecognitionResultUi()

    data object NoMatchesUi : RecognitionResultUi()
}
