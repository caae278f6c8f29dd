// Stand-in for the device's camera (the camera2 hardware that CameraX drives), which cannot be had here. The picture
// it "takes" is the JPEG file the run names with the system property camera.picture: the capture screen sees one back
// camera without a flash, whose largest resolution is that picture's size, and taking a picture copies that file to the
// file the app asks for. Without the property the device has no camera (the capture screen shows it as blocked). It
// replaces the app's ChannelSource (app/camera/CameraInfoRepository) and CameraController: load cameraStandInModule
// after the app's modules. The preview stays empty.
package camera

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.camera.CameraController
import app.recognition.CameraInfo
import app.recognition.CameraType
import app.recognition.Resolution
import app.source.ChannelSource
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.dsl.module

private const val PICTURE_PROPERTY = "camera.picture"

private fun picture(): File? = System.getProperty(PICTURE_PROPERTY)?.takeIf { it.isNotBlank() }?.let(::File)?.takeIf { it.isFile }

class CameraInfoStandIn : ChannelSource {
    override fun isOpen(): Boolean = picture() == null

    override fun isClosed(): Boolean = false

    override fun cameraInfoFlow(): Flow<CameraInfo> = flow {
        val file = picture() ?: return@flow
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        // A file BitmapFactory cannot decode leaves both sizes at -1, so the camera reports -1 by
        // -1.
        val resolution = Resolution(options.outWidth, options.outHeight)
        emit(CameraInfo(CameraType.BACK, listOf(resolution), resolution, resolution))
    }
}

class CameraStandIn : CameraController() {
    /**
     * torchEnabled is ignored, and nothing is bound.
     */
    override fun bind(context: Context, lifecycleOwner: LifecycleOwner, previewView: PreviewView, cameraInfo: app.capture.CameraInfo, torchEnabled: Boolean) = Unit

    // As CameraX, it reports back after the call has returned; a failed picture leaves the file as it is.
    override fun takePhoto(file: File, onSaved: () -> Unit) {
        picture()?.copyTo(file, overwrite = true)
        Handler(Looper.getMainLooper()).post(onSaved)
    }
}

val cameraStandInModule = module {
    single<ChannelSource> { CameraInfoStandIn() }
    factory<CameraController> { CameraStandIn() }
}
