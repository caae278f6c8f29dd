package scrolling

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

// True while the grid is scrolled to its very top.
@Composable
fun rememberExpandedState(state: LazyGridState): State<Boolean> = remember(state) {
    derivedStateOf { state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0 }
}
