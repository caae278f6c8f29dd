package app.ui.swipe

// Positional threshold: half of the total drag distance
object HalfOffsetMapper : (Float) -> Float {
    /**
     * For example, 1080 px between anchors gives a 540 px threshold.
     */
    override fun invoke(totalDistance: Float) = totalDistance * .5f
}
