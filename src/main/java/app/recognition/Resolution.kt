package app.recognition

data class Resolution(val width: Int, val height: Int)
