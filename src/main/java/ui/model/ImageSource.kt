package ui.model

import android.net.Uri

sealed class ImageSource {
    abstract fun toEncodedString(): String

    /**
     * The prefix stays unencoded so the variant can be told apart; only the path is encoded.
     */
    data class Local(val path: String) : ImageSource() {
        override fun toEncodedString(): String =
            "Local-${Uri.encode(path)}"
    }

    data class Remote(val url: String) : ImageSource() {
        override fun toEncodedString(): String = "Remote-${Uri.encode(url)}"
    }

    data class ComplexRemote(val imagePath: String) : ImageSource() {
        /**
         * Unlike Local and Remote, the whole string, scheme included, is encoded.
         */
        override fun toEncodedString() =
            Uri.encode("arg://ComplexRemote.app/$imagePath")
    }

    data object NoImage : ImageSource() {
        override fun toEncodedString(): String = "NoImage"
    }

    companion object Factory {
        /**
         * Creates an [ImageSource] based on the provided image path.
         * If the image path is null or empty, returns [ImageSource] that indicates no image.
         */
        fun of(imagePath: String?): ImageSource {
            // Never yields Local or Remote: any non-empty path becomes ComplexRemote.
            return if (imagePath.isNullOrEmpty()) NoImage else ComplexRemote(imagePath)
        }
    }
}
