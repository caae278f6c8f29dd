package util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

// True while the list is scrolled to its very top.
@Composable
fun rememberIsAtTop(state: LazyListState): State<Boolean> = remember(state) {
    derivedStateOf { state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0 }
}
