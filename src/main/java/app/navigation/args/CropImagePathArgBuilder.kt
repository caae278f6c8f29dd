/*
 * String argument holding the crop route's URI-encoded image path.
 */
package app.navigation.args

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val CropImagePathArgBuilder: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
}
