package app.image3

// The side a cropped photo is scaled to; upscale: also when it is smaller.
data class CropSize(val size: Int, val upscale: Boolean = false)
