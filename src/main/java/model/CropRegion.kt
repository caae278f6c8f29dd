package model

// Where an image file is kept (DataHolder: a folder of the app's pictures directory).
enum class CropRegion(val directoryName: String) {
    TEMP("temp"),
    CAPTURE_IDENTIFICATION_PHOTOS("capture_identification_photos"),
}
