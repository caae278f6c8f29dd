/*
 * Long-typed argument; IdentificationInHistoryRoute reads it with getLong.
 */
package app.navigation.args

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val TrackingIdArgBuilder: NavArgumentBuilder.() -> Unit = {
    type = NavType.LongType
}
