package app.recognition

// One recognition, known by the time it started (-1: none started yet).
data class RecognitionRequest(val timestamp: Long = -1L)
