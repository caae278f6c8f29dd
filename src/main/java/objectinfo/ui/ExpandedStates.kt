package objectinfo.ui

// Which sections of an object info the user has expanded (kept in the screen's saved state: app.state.SavedStateStore).
data class ExpandedStates(
    val descriptionExpanded: Boolean = false,
    val habitatExpanded: Boolean = false,
    val importantFactsExpanded: Boolean = false,
)
