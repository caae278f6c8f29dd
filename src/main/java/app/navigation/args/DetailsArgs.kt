package app.navigation.args

import app.navigation3.NavArgs

// A past identification of the snap history, by its tracking id (IdentificationInHistoryRoute).
data class DetailsArgs(
    val trackingId: Long,
) : NavArgs {

    override fun toMap(): Map<String, Any?> = mapOf("trackingId" to trackingId)
}
