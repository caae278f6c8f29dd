/*
 * Lists the front and back camera descriptions that were found.
 */
package app.recognition

data class CameraInfoSet(
    val front: List<CameraInfo>,
    val back: List<CameraInfo>
) {
    /**
     * Prints only each camera's supported resolutions, each on its own line, and leaves out type,
     * max and min.
     */
    override fun toString(): String {
        return "front = ${front.map { camera -> "\n${camera.supportedResolutions.map { "\n$it" }}" }} \n" +
                "back = ${back.map { camera -> "\n${camera.supportedResolutions.map { "\n$it" }}" }} \n"
    }
}
