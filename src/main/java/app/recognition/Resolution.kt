package app.recognition

// A picture size a camera can take, in pixels.
data class Resolution(val width: Int, val height: Int)
