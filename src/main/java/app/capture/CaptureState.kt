/*
 * Steps of a photo capture; only Capturing and PhotoProcessing count as Busy, and CapturePhoto
 * carries its target file.
 */
package app.capture

import java.io.File

sealed class CaptureState {
    sealed class Busy: CaptureState()
    data object Idle: CaptureState()
    data object Capturing: Busy()
    data class CapturePhoto(val file: File): CaptureState()
    data object PhotoProcessing: Busy()
}
