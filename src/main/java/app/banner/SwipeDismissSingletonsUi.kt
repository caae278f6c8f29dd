/*
 * Holds, as composable lambdas built once in an object, what is drawn behind a collection item
 * during a swipe to delete: ItemDivider as the row's background, and a box filling its space with
 * the bin and its label pinned to the end edge.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

object SwipeDismissSingletons {
    // behind a mushroom being swiped away
    val backgroundLambda: @Composable RowScope.() -> Unit = {
        ItemDivider()
    }

    // the bin and "Delete" at the end of the red background
    val contentLambda: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().padding(24.dp)) {
            // CenterEnd pins the bin and label to the end edge, 24 dp in from it, and the column
            // centres them on each other.
            Column(Modifier.align(Alignment.CenterEnd), horizontalAlignment = Alignment.CenterHorizontally) {
                // The bin has no content description, so the label under it carries the meaning.
                Image(painterResource(R.drawable.ic_collection_bin), null)
                Text(stringResource(R.string.collection_swipe_delete), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
