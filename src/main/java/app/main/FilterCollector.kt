/*
 * Passes only true values on to the wrapped collector and drops false ones.
 */
package app.main

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		if (true == value) downstream.emit(value)
	}
}
