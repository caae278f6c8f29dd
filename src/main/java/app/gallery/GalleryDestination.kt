/*
 * Route template for the gallery screen. It rebuilds GalleryArgs from a navigation Bundle by
 * splitting the pipe-joined images string and turning each piece back into an ImageSource by its
 * prefix. One shared instance declares the argument types.
 */
package app.gallery

import android.net.Uri
import android.os.Bundle
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import ui.model.ImageSource

class GalleryDestination(
    template: String,
    arguments: List<NamedNavArgument>,
) : RouteTemplate<GalleryArgs>(
    route = template,
    navArguments = arguments,
) {
    override fun parseArgs(bundle: Bundle): GalleryArgs {
        val imagesArg: String = requireNotNull(bundle.getString("images"))
        // An empty images argument splits into one empty piece, so it yields a single NoImage
        // instead of an empty list.
        val images = imagesArg.split("|")
            .map { image ->
                if (image.isEmpty()) {
                    return@map ImageSource.NoImage
                }
                // Prefixes are checked after URL-decoding. For example, "Remote-abc" becomes
                // Remote("abc"), and a piece with no known prefix becomes NoImage.
                val decode = Uri.decode(image); when {
                    decode.startsWith("arg://ComplexRemote.app/") -> ImageSource.ComplexRemote(
                        decode.substringAfter("arg://ComplexRemote.app/")
                    )
                    decode.startsWith("Remote-") -> ImageSource.Remote(
                        decode.substringAfter("Remote-")
                    )
                    decode.startsWith("Local-") -> ImageSource.Local(
                        decode.substringAfter("Local-")
                    )
                    else -> ImageSource.NoImage
                }
            }
        return GalleryArgs(
            images = images,
            position = bundle.getInt("position")
        )
    }

    companion object {
        /**
         * The route is "Gallery". Its images argument is declared as a string and its position
         * argument as an int, to match the keys that parseArgs reads.
         */
        val GALLERY = GalleryDestination(
            "Gallery",
            listOf(
                navArgument("images") {
                    type = NavType.StringType
                },
                navArgument("position") {
                    type = NavType.IntType
                }
            )
        )
    }
}
