/*
 * Holds the icon and label that IconButton uses as single lambda instances, created once with the
 * object, so every use passes the same references.
 */
package app.ui.list

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

object ItemIcons {
    /**
     * The null content description marks the icon as decorative.
     */
    val iconComposable: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_fab_camera),
            null
        )
    }
    val labelComposable: @Composable () -> Unit = {
        Text(
            stringResource(R.string.snap_history_identify),
            fontSize = 14.sp
        )
    }
}
