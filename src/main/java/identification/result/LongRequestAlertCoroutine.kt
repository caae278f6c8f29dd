/*
 * Sets the flag that shows the long-request alert after waiting thirty seconds.
 */
package identification.result

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun IdentificationResultViewModel.showLongRequestAlert() {
    delay(30_000L)
    _state.update { it.copy(showLongRequestAlertMessage = true) }
}
