package app.recognition

// How the server wants this recognition's photo (POST /recognizer2/config).
data class RecognitionConfig(
    val imageMaxSide: Int,
    val fragments: Int,
    val imageFileFormat: Format,
    // the server asks for the full-size photo as well (uploaded in the background)
    val isSuggestImageLost: Boolean,
    val limit: Boolean,
    // the server's model has to be loaded first: warm it up with the bundled test image
    val prerequisites: Boolean,
    val model: RecognitionModelStatus,
    // the size of the full-size photo
    val drawResolution: Resolution?,
) {
    enum class Format {
        JPEG,
        WEBP,
    }

    sealed class RecognitionModelStatus {
        data class Loaded(val version: Long, val src: String, val hash: String) : RecognitionModelStatus()

        data object Unknown : RecognitionModelStatus()
    }
}
