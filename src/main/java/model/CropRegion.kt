package model

// The folders of the app's photo files.
enum class CropRegion {
    TEMP,
}
