package app.tips

// When the capture screen opens its attention tips by itself: the first time it is shown while the app runs.
class IdentificationTipsRepository {
    private var tipsShown = false

    fun isCameraBlocked(): Boolean = !tipsShown.also { tipsShown = true }
}
