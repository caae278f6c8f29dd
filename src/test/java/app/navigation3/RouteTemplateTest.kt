/*
 * Checks how RouteTemplate builds routes from navArguments and an args object. Arguments not
 * marked nullable become path segments, and nullable ones become query parameters in the order
 * they are declared. buildRoute fills them from the NavArgs map and drops null values.
 */
package app.navigation3

import android.os.Bundle
import androidx.navigation.NavType
import androidx.navigation.navArgument
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteTemplateTest {

    /**
     * The map keys match the navArgument names exactly; the expected routes below depend on that
     * pairing.
     */
    private data class CropArgs(val imagePath: String, val collectionLocalIdToAdd: String?, val testError: String?) : NavArgs {
        override fun toMap(): Map<String, Any?> =
            mapOf("imagePath" to imagePath, "collectionLocalIdToAdd" to collectionLocalIdToAdd, "testError" to testError)
    }

    /**
     * imagePath is the only argument not marked nullable, so it is the one expected in the path;
     * the two nullable ones are expected in the query.
     */
    private val crop = object : RouteTemplate<CropArgs>(
        route = "CropMushroomImage",
        navArguments = listOf(
            navArgument("imagePath") { type = NavType.StringType },
            navArgument("collectionLocalIdToAdd") { type = NavType.StringType; nullable = true },
            navArgument("testError") { type = NavType.StringType; nullable = true },
        ),
    ) {
        // The !! holds because imagePath is required; Bundle.getString returns null for the
        // optional keys when they are absent.
        override fun parseArgs(bundle: Bundle) = CropArgs(
            bundle.getString("imagePath")!!, bundle.getString("collectionLocalIdToAdd"), bundle.getString("testError"),
        )
    }

    @Test
    fun requiredArgumentsGoInThePathAndOptionalOnesInTheQuery() {
        assertEquals(
            "CropMushroomImage/{imagePath}?collectionLocalIdToAdd={collectionLocalIdToAdd}&testError={testError}",
            crop.routePattern(),
        )
        assertEquals(
            "CropMushroomImage/a.jpg?collectionLocalIdToAdd=42&testError=NETWORK",
            crop.buildRoute(CropArgs("a.jpg", "42", "NETWORK")),
        )
    }

    @Test
    fun aMissingOptionalArgumentIsLeftOutOfTheQuery() {
        assertEquals("CropMushroomImage/a.jpg", crop.buildRoute(CropArgs("a.jpg", null, null)))
        // Only the null argument is skipped: testError still appears, now after '?' instead of
        // '&', because it has become the first query parameter.
        assertEquals("CropMushroomImage/a.jpg?testError=NETWORK", crop.buildRoute(CropArgs("a.jpg", null, "NETWORK")))
    }
}
