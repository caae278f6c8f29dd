/*
 * String-typed navigation argument, non-nullable by default.
 */
package app.navigation.args

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val CroppedImageArgBuilder: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
}
