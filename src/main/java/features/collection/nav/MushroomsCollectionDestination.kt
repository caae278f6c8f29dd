/*
 * Declares the MushroomsCollection route with one argument and rebuilds MushroomsCollectionArgs
 * from the Bundle.
 */
package features.collection.nav

import android.os.Bundle
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation3.RouteTemplate
import java.util.UUID

object MushroomsCollectionDestination : RouteTemplate<MushroomsCollectionArgs>(
    route = "MushroomsCollection",
    navArguments = listOf(
        navArgument(MushroomsCollectionDestination.collectionIdArg) {
            /**
             * This is a string because MushroomsCollectionArgs.toMap writes the UUID with
             * toString().
             */
            type = NavType.StringType
        },
    )
) {
    const val collectionIdArg = "collectionLocalId"
    // requireNotNull throws when the key is absent, and UUID.fromString throws on malformed text.
    override fun parseArgs(bundle: Bundle): MushroomsCollectionArgs {
        return MushroomsCollectionArgs(
            collectionLocalId = UUID.fromString(requireNotNull(bundle.getString(collectionIdArg)))
        )
    }
}
