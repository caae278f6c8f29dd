/*
 * Defines the "CropMushroomImage" route and rebuilds CropMushroomImageArgs from the Bundle,
 * reversing CropMushroomImageArgs.toMap key by key.
 */
package app.navigation.args

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate
import billing.result.ImageSource
import java.io.File
import java.util.UUID

class CropMushroomImageRoute(
    route: String,
    navArguments: List<NamedNavArgument>,
) : RouteTemplate<CropMushroomImageArgs>(
    route = route,
    navArguments = navArguments,
) {

    override fun parseArgs(bundle: Bundle): CropMushroomImageArgs {

        // Turns the encoded value back into a path; for example, "%2Fcache%2Fa.jpg" decodes to
        // "/cache/a.jpg" before it is wrapped in a File.
        val imageFile = File(
            Uri.decode(
                bundle.getString("imagePath")
            )
        )

        // A missing source fails requireNotNull, and a name that is not an ImageSource constant
        // makes valueOf throw.
        val imageSource = ImageSource.valueOf(
            requireNotNull(bundle.getString("imageSourceType"))
        )

        // Same rule as the capture route: an absent id gives null, and a malformed one throws.
        val collectionLocalIdToAdd = bundle
            .getString("collectionLocalIdToAdd")
            ?.let { UUID.fromString(it) }

        return CropMushroomImageArgs(
            imageFile = imageFile,
            source = imageSource,
            collectionLocalIdToAdd = collectionLocalIdToAdd
        )

    }

    companion object {
        /**
         * These three names must match the keys in CropMushroomImageArgs.toMap.
         */
        val route = CropMushroomImageRoute(
            route = "CropMushroomImage",
            navArguments = listOf(
                navArgument("imagePath", CropImagePathArgBuilder),
                navArgument("imageSourceType", CropImageSourceArgBuilder),
                navArgument("collectionLocalIdToAdd", CropCollectionIdArgBuilder)
            ),
        )
    }

}
