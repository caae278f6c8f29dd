package app.image3

// The side a cropped image is scaled to: down when it is larger, up only with upscale.
data class CropSize(val size: Int, val upscale: Boolean = false)
