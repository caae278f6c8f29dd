/*
 * Sealed states for one load: idle and loading carry nothing, an error keeps its Throwable, and
 * content holds a MushroomInfo.Full.
 */
package objectinfo.ui

import app.mushroom.MushroomInfo

sealed class ObjectLoadState {
    data object IdleState : ObjectLoadState()

    data object LoadingState : ObjectLoadState()

    data class ErrorState(val error: Throwable) : ObjectLoadState()

    data class ContentState(val objectInfo: MushroomInfo.Full) : ObjectLoadState()
}
