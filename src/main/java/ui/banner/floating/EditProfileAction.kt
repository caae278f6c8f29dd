package ui.banner.floating

// Where the plate rests while it is swiped: in place, or swiped off (the anchors of its AnchoredDraggableState).
enum class EditProfileAction {
    Default,
    Swiped,
}
