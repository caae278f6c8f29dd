package app.recognition

enum class CameraType {
    FRONT,
    BACK,
}
