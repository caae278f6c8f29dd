package app.banner

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

object IconSingletons {
    // the icon and the label of the add-mushroom button
    val iconLambda: @Composable () -> Unit = {
        Icon(painterResource(2131165326), null)
    }

    val labelLambda: @Composable () -> Unit = {
        Text(stringResource(2131689683), fontSize = 14.sp)
    }
}
