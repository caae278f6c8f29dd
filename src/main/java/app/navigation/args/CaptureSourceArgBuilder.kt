/*
 * Capture source argument, a string left non-nullable by default.
 */
package app.navigation.args

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val CaptureSourceArgBuilder: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
}
