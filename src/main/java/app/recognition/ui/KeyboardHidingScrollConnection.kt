package app.recognition.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.SoftwareKeyboardController

// Scrolling the results or the groups by hand puts the keyboard away and takes the focus off the search field.
class KeyboardHidingScrollConnection(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (source == NestedScrollSource.UserInput && available.y != 0f) {
            keyboardController?.hide()
            focusManager.clearFocus(false)
        }
        return Offset.Zero
    }
}
