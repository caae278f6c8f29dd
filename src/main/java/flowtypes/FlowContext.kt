package flowtypes

import kotlinx.coroutines.CoroutineScope

// The coroutine scope that flows tied to the app's main screen run in.
class FlowContext(scope: CoroutineScope) : CoroutineScope by scope
