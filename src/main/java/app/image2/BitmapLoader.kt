package app.image2

import app.image3.CompressionType

// Loads a picture from a URL as a square, compressed, Base64-encoded image (null when it cannot).
interface BitmapLoader {
    fun loadBase64(url: String, compressionParams: CompressionType): String?
}
