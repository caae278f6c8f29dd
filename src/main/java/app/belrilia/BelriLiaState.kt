/*
 * Screen state: the list rows plus a flag for the empty case.
 */
package app.belrilia

import app.mvi.UiState

data class BelriLiaState(
    val items: List<BelriLiaItem> = emptyList(),
    val isEmpty: Boolean = false
) : UiState
