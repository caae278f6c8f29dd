/*
 * Nullable string argument for the crop route's optional collection id.
 */
package app.navigation.args

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val CropCollectionIdArgBuilder: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
}
