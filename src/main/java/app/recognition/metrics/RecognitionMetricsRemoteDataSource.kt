/*
 * Sends one named measurement of a recognition, with any value, to the server.
 */
package app.recognition.metrics

import app.recognition.RecognitionMetricType
import app.recognition.RecognitionRequest

interface RecognitionMetricsRemoteDataSource {
    suspend fun record(request: RecognitionRequest, type: RecognitionMetricType, value: Any)
}
