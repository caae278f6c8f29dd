/*
 * Says where an image is read from: a file path or an open input stream.
 */
package app.image3

sealed class ImageSource {
    data class FilePath(val filepath: String) : ImageSource()

    data class StreamSource(val inputStream: java.io.InputStream) : ImageSource()
}
