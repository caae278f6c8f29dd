/*
 * Top-level collections response; both fields default to null when their keys are absent.
 */
package api.response

import kotlinx.serialization.Serializable

@Serializable
data class CollectionsResponse(
    val data: CollectionsDataResponse? = null,
    val ts: String? = null
)
