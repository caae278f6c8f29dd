/*
 * Exposes one SavedStateHandle key as a MutableStateFlow whose writes are also stored under that
 * key.
 */
package app.navigation

import androidx.lifecycle.SavedStateHandle

fun SavedStateHandle.getMutableStateFlow(
  key: String,
  initialValue: Any?,
) = SavedStateMutableState(this, key, initialValue)
