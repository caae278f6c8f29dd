package flowowner

import flowtypes.FlowContext

// Something (the main activity) that hands out the scope its flows run in.
interface FlowContextOwner {
    fun flowContext(): FlowContext
}
