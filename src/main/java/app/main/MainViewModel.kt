package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionController
import flowtypes.FlowContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// The view model of the main activity: the route on top, whether the app has started (the splash screen stays until
// then), the rate-us review it is to ask for, and the scope of the activity's flows.
class MainViewModel(
    sessionController: SessionController,
) : ViewModel() {
    val flowContext = FlowContext(viewModelScope)
    val currentRoute = MutableStateFlow<String?>(null)

    val startStatus = MutableStateFlow(false)
    val isStartFlow: StateFlow<Boolean> = startStatus

    val reviewPending = MutableStateFlow(false)
    val reviewFlow: Flow<Boolean> = reviewPending

    init {
        viewModelScope.launch {
            sessionController.events.collect { reviewPending.value = true }
        }
    }
}
