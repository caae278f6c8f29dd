package app.recognition

// Where the photo to recognise came from.
enum class ImageUploadParams {
    CAMERA,
    GALLERY,
}
