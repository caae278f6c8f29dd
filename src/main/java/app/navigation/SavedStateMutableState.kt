/*
 * A MutableStateFlow that copies every write into a SavedStateHandle entry so the value stays in
 * the handle's saved state. Reads, collection and subscription counts go to an inner flow. Writes
 * through value, emit, tryEmit and compareAndSet update that flow first, then the handle.
 */
package app.navigation

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SavedStateMutableState(
  private val savedStateHandle: SavedStateHandle,
  private val key: String,
  value: Any?,
) : MutableStateFlow<Any?> {
  /**
   * A stored non-null value takes priority; a missing or null entry falls back to the given
   * initial value.
   */
  private val stateFlow = MutableStateFlow(savedStateHandle[key] ?: value)

  override var value: Any?
    get() = stateFlow.value
    set(newValue) {
      stateFlow.value = newValue
      savedStateHandle[key] = newValue
    }

  override suspend fun emit(value: Any?) {
    stateFlow.emit(value)
    savedStateHandle[key] = value
  }

  override val replayCache: List<Any?>
    get() = stateFlow.replayCache

  override fun compareAndSet(
    expect: Any?,
    update: Any?,
  ): Boolean {
    if (stateFlow.compareAndSet(expect, update)) {
      // Only a successful swap is written, so a failed compareAndSet leaves the handle unchanged.
      savedStateHandle[key] = stateFlow.value
      return true
    }
    return false
  }

  override suspend fun collect(collector: FlowCollector<Any?>): Nothing = stateFlow.collect(collector)

  override fun resetReplayCache() {
    stateFlow.resetReplayCache()
  }

  override val subscriptionCount: StateFlow<Int>
    get() = stateFlow.subscriptionCount

  /**
   * Setting a StateFlow value never suspends, so this always returns true.
   */
  override fun tryEmit(value: Any?): Boolean {
    stateFlow.value = value
    savedStateHandle[key] = value
    return true
  }
}
