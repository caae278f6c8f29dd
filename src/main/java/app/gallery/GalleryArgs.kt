/*
 * Navigation arguments for the gallery, with the images flattened into one pipe-joined string of
 * encoded sources next to the start position.
 */
package app.gallery

import app.navigation3.NavArgs
import ui.model.ImageSource

data class GalleryArgs(
    val images: List<ImageSource>,
    val position: Int
) : NavArgs {
    override fun toMap(): Map<String, Any> = mapOf(
        "images" to images.joinToString("|") { it.toEncodedString() },
        "position" to position
    )
}
