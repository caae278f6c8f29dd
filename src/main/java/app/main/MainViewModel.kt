package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flowtypes.FlowContext
import kotlinx.coroutines.flow.MutableStateFlow

// The view model of the main activity: the route on top and the scope of the activity's flows.
class MainViewModel : ViewModel() {
    val flowContext = FlowContext(viewModelScope)
    val currentRoute = MutableStateFlow<String?>(null)
}
