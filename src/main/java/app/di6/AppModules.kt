/*
 * Koin module binding image loading, size reading and cropping interfaces to implementations; each
 * binding is a factory, so every lookup builds a new instance.
 */
package app.di6

import app.image2.BitmapLoader
import app.image2.ImageCropUtils
import app.image2.ImageSizeReader
import app.image2.ImageSizeUtils
import app.image2.RegionImageCropper
import app.image2.UrlBitmapLoader
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    val appModule: Module = module {
        factory<BitmapLoader> { UrlBitmapLoader() }
        factory<ImageSizeUtils> { ImageSizeReader() }
        // The cropper receives whatever ImageSizeUtils the module resolves, here a fresh
        // ImageSizeReader.
        factory<ImageCropUtils> { RegionImageCropper(get<ImageSizeUtils>()) }
    }
}
