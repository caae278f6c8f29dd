package billing.result

// Where the photo to identify comes from.
enum class ImageSource {
    CAMERA,
    GALLERY,
}
