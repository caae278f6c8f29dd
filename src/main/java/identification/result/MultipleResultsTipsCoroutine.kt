/*
 * Waits one second, shows the multiple-results tips, then records in the repository that they were
 * shown.
 */
package identification.result

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun IdentificationResultViewModel.checkMultipleResultsTips() {
    delay(1_000L)
    _state.update { it.copy(showMultipleResultsTips = true) }
    identificationTipsRepository.markMultipleResultsTipsShown()
}
