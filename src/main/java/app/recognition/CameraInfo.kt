/*
 * Groups a camera type with its supported, largest and smallest resolutions.
 */
package app.recognition

data class CameraInfo(
    val type: CameraType,
    val supportedResolutions: List<Resolution>,
    val maxResolution: Resolution,
    val minResolution: Resolution
)
