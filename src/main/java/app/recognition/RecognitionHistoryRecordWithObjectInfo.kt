/*
 * Holds a history entry with the first result's short info, which is nullable.
 */
package app.recognition

import app.mushroom.MushroomInfo
import java.util.Calendar

data class RecognitionHistoryRecordWithObjectInfo(
    val id: Long,
    val trackingId: Long,
    val userImage: String?,
    val date: Calendar,
    val firstObjectInfo: MushroomInfo.Short?
)
