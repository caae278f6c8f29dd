package app.gallery

import android.net.Uri
import android.os.Bundle
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate
import u2.V_2
import u2.d_2
import u2.e_2
import ui.model.ImageSource

class GalleryDestination(
    template: String,
    arguments: List<d_2>,
) : RouteTemplate(
    template = template,
    navArguments = arguments,
) {
    override fun parseArgs(bundle: Bundle): NavArgs {
        val imagesArg: String = requireNotNull(bundle.getString("images"))
        val images = imagesArg.split("|")
            .map { image ->
                if (image.isEmpty()) {
                    return@map ImageSource.NoImage
                }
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
        val GALLERY = GalleryDestination(
            "Gallery",
            listOf(
                e_2.a("images") {
                    a(V_2.f)
                },
                e_2.a("position") {
                    a(V_2.b)
                }
            )
        )
    }
}
