package app.recognition

// The measurements of a recognition sent to /recognizer2/metric, by their server name.
enum class RecognitionMetricType(val metricName: String) {
    UPLOAD_QUALITY("upload_quality"),
    UPLOAD_PARAMS("upload_params"),
    UPLOAD_FLAG("upload_flag"),
    UPLOAD_START("upload_start"),
    UploadImage("upload_image"),
    CONTENT_START("content_start"),
    CONTENT_END("content_end"),
    IMAGE_LOADED("image_loaded"),
    RecognitionResult("recognition_result"),
}
