/*
 * Holds the add-mushroom button's icon and label as composable lambdas built once, so Button hands
 * ExtendedFloatingActionButton the same instances on every recomposition rather than new ones.
 */
package app.banner

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

object IconSingletons {
    // the icon and the label of the add-mushroom button
    val iconLambda: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_collection_add), null)
    }

    val labelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.collection_add_mushroom), fontSize = 14.sp)
    }
}
