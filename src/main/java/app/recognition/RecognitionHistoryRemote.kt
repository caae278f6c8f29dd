/*
 * Holds a tracking id, an optional user image and short results.
 */
package app.recognition

import app.mushroom.MushroomInfo

data class RecognitionHistoryRemote(
    val trackingId: Long,
    val userImage: String?,
    val results: List<MushroomInfo.Short>
)
