/*
 * Serializable recognition config request with net, cpu, version and camera resolutions. The make
 * field defaults to Android and marker defaults to null.
 */
package api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class RecognitionConfigRequest(
    val net: Long?,
    val cpu: Long?,
    val make: String = "Android",
    val marker: String? = null,
    val version: String? = null,
    val camera: List<CameraResolutionRequest>? = null,
) {
    /**
     * This secondary constructor sets make to Android and marker to null, the same values as the
     * primary constructor's defaults.
     */
    constructor(
        net: Long?,
        cpu: Long?,
        version: String?,
        camera: List<CameraResolutionRequest>?
    ) : this(
        net = net,
        cpu = cpu,
        make = "Android",
        marker = null,
        version = version,
        camera = camera,
    )

    @Serializable
    data class CameraResolutionRequest(
        val width: Int,
        val height: Int,
    )
}
