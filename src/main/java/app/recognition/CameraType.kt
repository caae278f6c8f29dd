package app.recognition

// Which way a camera of the device faces.
enum class CameraType {
    BACK,
    FRONT,
}
