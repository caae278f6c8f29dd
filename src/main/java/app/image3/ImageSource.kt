package app.image3

sealed class ImageSource {
    data class Filepath(val filepath: String) : ImageSource()

    data class InputStream(val inputStream: java.io.InputStream) : ImageSource()
}
