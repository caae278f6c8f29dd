/*
 * Crop screen arguments: the image file, its ImageSource and an optional collection id, flattened
 * into a string map by key.
 */
package app.navigation.args

import android.net.Uri
import app.navigation3.NavArgs
import billing.result.ImageSource
import java.io.File
import java.util.UUID

data class CropMushroomImageArgs(
    val imageFile: File,
    val source: ImageSource,
    val collectionLocalIdToAdd: UUID?,
) : NavArgs {

    override fun toMap(): Map<String, Any?> = buildMap {
        // Uri.encode escapes '/' and other reserved characters in the path;
        // CropMushroomImageRoute.parseArgs reverses this with Uri.decode.
        this["imagePath"] = Uri.encode(imageFile.path)
        this["imageSourceType"] = source.name
        this["collectionLocalIdToAdd"] = collectionLocalIdToAdd?.toString()
    }

}
