package billing.result

// Where the capture screen was opened from.
enum class CaptureSource {
    MAIN,
    TAB,
    COLLECTION,
    SNAP_HISTORY,
    RETAKE,
    RETAKE_CAMERA_ERROR,
    RETAKE_HISTORY,
    RETAKE_NO_MATCHES,
}
