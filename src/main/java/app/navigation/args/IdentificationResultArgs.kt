/*
 * Identification result arguments: both image files, the image source, an optional collection id
 * and an optional CropResult.
 */
package app.navigation.args

import android.net.Uri
import app.navigation3.NavArgs
import billing.result.CropResult
import billing.result.ImageSource
import java.io.File
import java.util.UUID

data class IdentificationResultArgs(
    val croppedImageFile: File,
    val originalImageFile: File,
    val source: ImageSource,
    val collectionLocalIdToAdd: UUID?,
    val testError: CropResult?,
) : NavArgs {

    /**
     * Both paths are URI-encoded and the enums go by name, so every value in the map is a string
     * or null.
     */
    override fun toMap(): Map<String, Any?> = buildMap {
        this["croppedImageFile"] = Uri.encode(croppedImageFile.path)
        this["originalImageFile"] = Uri.encode(originalImageFile.path)
        this["imageSourceType"] = source.name
        this["collectionLocalIdToAdd"] = collectionLocalIdToAdd?.toString()
        this["testError"] = testError?.name
    }

}
