/*
 * Rebuilds a domain history record from its database row, reversing the "|" joins made on insert
 * and turning the stored epoch milliseconds back into a Calendar.
 */
package recognition.history

import app.mushroom.db.RecognitionHistoryRecordDb
import app.recognition.RecognitionHistoryRecord
import java.util.Calendar

internal fun RecognitionHistoryRecordDb.toRecord(): RecognitionHistoryRecord {
    val listMushrooms =
        serverObjectIds
            .split("|")

    val listProbabilities =
        objectsProbability
            .split("|")
            .map { it.toDoubleOrNull() }

    return RecognitionHistoryRecord(
        id = id,
        trackingId = trackingId,
        userImage = userImage,
        date = Calendar.getInstance().apply { timeInMillis = date },
        recognitionResultsIds = listMushrooms,
        recognitionResultsProbability = listProbabilities,
    )
}
