/*
 * Keeps three expanded flags in a SavedStateHandle and exposes them as one ExpandedStates flow.
 * setExpanded writes one flag, and the flow then emits the new combination. Each flag reads false
 * until it has been set.
 */
package app.state

import androidx.lifecycle.SavedStateHandle
import app.objectinfo.ui.InfoItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import objectinfo.ui.ExpandedStates

// The expanded sections of an object info screen, kept in its SavedStateHandle so that they outlive the activity.
class SavedStateStore(private val savedState: SavedStateHandle) {

    /**
     * getStateFlow emits its current value at once, so combine delivers the first ExpandedStates
     * straight away instead of waiting for a change.
     */
    val flow: Flow<ExpandedStates> = combine(
        savedState.getStateFlow(DESCRIPTION_EXPANDED, false),
        savedState.getStateFlow(HABITAT_EXPANDED, false),
        savedState.getStateFlow(IMPORTANT_FACTS_EXPANDED, false),
    ) { description, habitat, importantFacts -> ExpandedStates(description, habitat, importantFacts) }

    fun setExpanded(item: InfoItem.ExpandableItem, expanded: Boolean) {
        // This when has no else branch, so a new expandable item type will not compile until it
        // gets a key here.
        savedState[
            when (item) {
                is InfoItem.ExpandableDescription -> DESCRIPTION_EXPANDED
                is InfoItem.Habitat -> HABITAT_EXPANDED
                is InfoItem.ImportantFacts -> IMPORTANT_FACTS_EXPANDED
            }
        ] = expanded
    }

    /**
     * These strings are the saved-state keys; renaming one loses any state saved under the old
     * key.
     */
    private companion object {
        const val DESCRIPTION_EXPANDED = "DESCRIPTION_EXPANDED"
        const val HABITAT_EXPANDED = "HABITAT_EXPANDED"
        const val IMPORTANT_FACTS_EXPANDED = "IMPORTANT_FACTS_EXPANDED"
    }
}
