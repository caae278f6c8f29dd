package app.ui.list

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

object ItemIcons {
    val iconComposable: @Composable () -> Unit = {
        Icon(
            painterResource(2131165368),
            null
        )
    }
    val labelComposable: @Composable () -> Unit = {
        Text(
            stringResource(2131689649),
            fontSize = 14.sp
        )
    }
}
