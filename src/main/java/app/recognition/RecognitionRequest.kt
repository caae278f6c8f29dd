package app.recognition

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// One recognition, known by the time it started (-1: none started yet); kept in the result screen's saved state.
@Parcelize
data class RecognitionRequest(val timestamp: Long = -1L) : Parcelable
