package app.recognition.error

// The recognition config was refused: for this camera (415) or by the server (5xx).
sealed class CameraError(message: String) : Exception(message) {
    class Unsupported(message: String) : CameraError(message)
    class Unknown(message: String) : CameraError(message)
    class ServerError(message: String) : CameraError(message)
}
