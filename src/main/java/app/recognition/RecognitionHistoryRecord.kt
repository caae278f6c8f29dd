/*
 * Records one past recognition: tracking id, optional image, Calendar date, result ids and
 * nullable probabilities.
 */
package app.recognition

import java.util.Calendar

data class RecognitionHistoryRecord(
    val id: Long,
    val trackingId: Long,
    val userImage: String?,
    val date: Calendar,
    val recognitionResultsIds: List<String>,
    val recognitionResultsProbability: List<Double?>
)
