/*
 * String argument carrying the ImageSource enum name for the crop route.
 */
package app.navigation.args

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val CropImageSourceArgBuilder: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
}
