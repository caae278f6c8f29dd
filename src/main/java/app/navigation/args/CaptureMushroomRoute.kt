/*
 * Defines the "CaptureMushroom" route and rebuilds CaptureMushroomArgs from the navigation Bundle,
 * reversing CaptureMushroomArgs.toMap.
 */
package app.navigation.args

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate
import billing.result.CaptureSource
import java.util.UUID

class CaptureMushroomRoute(
    route: String,
    navArguments: List<NamedNavArgument>,
) : RouteTemplate<CaptureMushroomArgs>(
    route = route,
    navArguments = navArguments,
) {

    /**
     * source is required: a missing value fails requireNotNull, and an unknown name makes valueOf
     * throw IllegalArgumentException; a missing collection id gives null, while a malformed one
     * makes UUID.fromString throw.
     */
    override fun parseArgs(bundle: Bundle): CaptureMushroomArgs {

        val source = CaptureSource.valueOf(
            requireNotNull(bundle.getString("source"))
        )

        val collectionLocalIdToAdd = bundle
            .getString("collectionLocalIdToAdd")
            ?.let { UUID.fromString(it) }

        return CaptureMushroomArgs(
            source = source,
            collectionLocalIdToAdd = collectionLocalIdToAdd,
        )

    }

    companion object {
        /**
         * The argument names here must match the keys written in toMap and read in parseArgs.
         */
        val route = CaptureMushroomRoute(
            route = "CaptureMushroom",
            navArguments = listOf(
                navArgument("source", CaptureSourceArgBuilder),
                navArgument("collectionLocalIdToAdd", CaptureCollectionIdArgBuilder)
            ),
        )
    }

}
