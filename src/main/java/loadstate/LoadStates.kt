/*
 * True only for LoadState.Loading; both NotLoading and Error give false.
 */
package loadstate

import androidx.paging.LoadState

val LoadState.isLoading: Boolean
    get() = this is LoadState.Loading
