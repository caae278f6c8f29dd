package work

import app.image3.CompressionType
import app.recognition.RecognitionRequest
import java.io.File

// The background work of a recognition.
interface RecognitionWorkDataSource {
    /**
     * Returns Unit, so callers get no work id back from enqueue.
     */
    fun enqueue(trackingTs: RecognitionRequest, imageFile: File, maxImageSidePx: Int, compressionParams: CompressionType)
}
