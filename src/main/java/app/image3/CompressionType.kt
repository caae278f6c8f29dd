package app.image3

// The format images are compressed to.
enum class CompressionType(val mediaType: String) {
    JPEG("image/jpeg"),
    WEBP("image/webp"),
}
