package objectinfo.ui

import app.mushroom.MushroomInfo

internal sealed class ObjectLoadState {
    data object Idle : ObjectLoadState()

    data object Loading : ObjectLoadState()

    data class Error(val error: Throwable) : ObjectLoadState()

    data class Content(val objectInfo: MushroomInfo.Full) : ObjectLoadState()
}
