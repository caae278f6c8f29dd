package app.recognition

// The speed test sent with the config request (ms, -1: not measured): uploadTime is the device's (compressing the
// bundled test image), downloadTime the network's.
class PreparedModel(
    var uploadTime: Long = -1L,
    var downloadTime: Long = -1L,
)
