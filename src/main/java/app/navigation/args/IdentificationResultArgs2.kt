/*
 * Defines the identification result route and rebuilds its typed arguments from a navigation
 * Bundle. The companion declares the route name and its five named arguments. parseArgs reads each
 * argument by the same name, URI-decodes the two file paths, and turns the remaining strings into
 * an image source, an optional collection UUID and an optional test error.
 */
package app.navigation.args

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate
import billing.result.CropResult
import billing.result.ImageSource
import java.io.File
import java.util.UUID

class IdentificationResultArgs2(route: String, navArguments: List<NamedNavArgument>) : RouteTemplate<IdentificationResultArgs>(route,
    navArguments
) {
    override fun parseArgs(bundle: Bundle): IdentificationResultArgs {
        val firstArg: String? = bundle.getString("croppedImageFile")
        // Reverses the percent-encoding of the path, so a%2Fb.jpg becomes a/b.jpg before it is
        // wrapped in a File.
        val decodeFirstArg = Uri.decode(firstArg)
        val croppedImageFile = File(decodeFirstArg)

        val secondArg: String? = bundle.getString("originalImageFile")
        val decodeSecondArg = Uri.decode(secondArg)
        val originalImageFile = File(decodeSecondArg)

        // The image source is required: a missing value throws IllegalArgumentException from
        // requireNotNull.
        val imageSourceType = requireNotNull(bundle.getString("imageSourceType"))
        val imageSource = ImageSource.valueOf(imageSourceType)

        val collectionLocalIdTypeTypeString: String? = bundle.getString("collectionLocalIdToAdd")
        // An absent argument stays null; a present but malformed UUID string throws from
        // UUID.fromString.
        val collectionLocalIdToAdd: UUID? = collectionLocalIdTypeTypeString?.let {
            UUID.fromString(it)
        }

        val testErrorTypeString: String? = bundle.getString("testError")
        val testError: CropResult? = testErrorTypeString?.let {
            CropResult.valueOf(it)
        }

        return IdentificationResultArgs(
            croppedImageFile,
            originalImageFile,
            imageSource,
            collectionLocalIdToAdd,
            testError
        )
    }

    companion object {
        /**
         * The argument names here must match the keys parseArgs reads from the Bundle.
         */
        val identificationResult = IdentificationResultArgs2(
            route = "IdentificationResult",
            navArguments = listOf(
                navArgument("croppedImageFile", CroppedImageArgBuilder),
                navArgument("originalImageFile", OriginalImageArgBuilder),
                navArgument("imageSourceType", TestErrorArgBuilder),
                navArgument(
                    "collectionLocalIdToAdd",
                    CollectionLocalIdNavArgument
                ),
                navArgument(
                    "testError",
                    TestErrorNavArgument
                )
            )
        )
    }
}
