/*
 * Serializable request holding a single nullable Long under the JSON key after.
 */
package api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class HistoryResentsRequest(
    @SerialName("after")
    val after: Long?
)
