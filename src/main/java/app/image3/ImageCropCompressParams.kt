/*
 * Groups the crop size, compression type and integer quality for one crop-and-compress operation.
 */
package app.image3

data class ImageCropCompressParams(
    val resizeParams: CropSize,
    val compressionParams: CompressionType,
    val quality: Int
)
