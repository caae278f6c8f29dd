/*
 * Looks up the device's cameras once, on first use, and keeps one: the first back-facing camera,
 * else the first camera found. cameraInfoFlow emits that camera's info and the two checks read it
 * directly, so every call after the first reuses the same lookup. A failure or a missing camera
 * service leaves no camera.
 */
package app.camera

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import app.recognition.CameraInfo
import app.recognition.CameraType
import app.recognition.Resolution
import app.source.ChannelSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger

// The device's cameras as camera2 describes them: the capture screen uses the back camera, else the front one.
class CameraInfoRepository(private val context: Context) : ChannelSource {

    private class Camera(val info: CameraInfo, val hasFlash: Boolean)

    /**
     * lazy runs the lookup at most once and, by default, synchronizes the first access.
     */
    private val camera: Camera? by lazy {
        val cameraManager = context.getSystemService(CameraManager::class.java) ?: return@lazy null
        /**
         * A camera2 failure is logged and treated as no cameras, so the result becomes null.
         */
        val cameras = runCatching {
            cameraManager.cameraIdList.mapNotNull { id ->
                val characteristics = cameraManager.getCameraCharacteristics(id)
                // External lenses and a missing LENS_FACING value fall to else and are skipped.
                val type = when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
                    CameraCharacteristics.LENS_FACING_BACK -> CameraType.BACK
                    CameraCharacteristics.LENS_FACING_FRONT -> CameraType.FRONT
                    else -> return@mapNotNull null
                }
                // Sizes are sorted by pixel area, multiplied as Long so the product cannot
                // overflow Int; 640×480 (307,200) sorts before 4000×3000 (12,000,000).
                val resolutions = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    ?.getOutputSizes(ImageFormat.JPEG).orEmpty()
                    .map { Resolution(it.width, it.height) }
                    .sortedBy { it.width.toLong() * it.height }
                // A camera without JPEG output sizes is skipped, so the first and last sizes below
                // always exist.
                if (resolutions.isEmpty()) return@mapNotNull null
                // CameraInfo gets the sorted sizes, then the largest, then the smallest; a flash
                // counts only when FLASH_INFO_AVAILABLE is true, a null value counting as none.
                Camera(
                    info = CameraInfo(type, resolutions, resolutions.last(), resolutions.first()),
                    hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true,
                )
            }
        }.onFailure { Logger.warn("camera characteristics", it) }.getOrDefault(emptyList())
        cameras.firstOrNull { it.info.type == CameraType.BACK } ?: cameras.firstOrNull()
    }

    /**
     * True when no camera was found or device policy disables cameras; getCameraDisabled(null)
     * checks across all admins, and a missing policy service counts as not disabled.
     */
    override fun isOpen(): Boolean =
        camera == null || context.getSystemService(DevicePolicyManager::class.java)?.getCameraDisabled(null) == true

    /**
     * True only when the chosen camera has a flash; false when there is no camera.
     */
    override fun isClosed(): Boolean = camera?.hasFlash == true

    /**
     * Emits the camera's info once and completes, or completes empty when there is no camera.
     */
    override fun cameraInfoFlow(): Flow<CameraInfo> = flow { camera?.let { emit(it.info) } }
}
