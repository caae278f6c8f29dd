package app.image3

// The format images are compressed to.
enum class CompressionType {
    JPEG,
    WEBP,
}
