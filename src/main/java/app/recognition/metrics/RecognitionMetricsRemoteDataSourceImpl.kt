/*
 * Forwards each metric to RecognitionRemoteApi under the request's timestamp.
 */
package app.recognition.metrics

import api.model.request.RecognitionMetricsRequest
import app.recognition.RecognitionMetricType
import app.recognition.RecognitionRequest
import app.recognition.remote.RecognitionRemoteApi

class RecognitionMetricsRemoteDataSourceImpl(
    private val recognitionRemoteApi: RecognitionRemoteApi,
) : RecognitionMetricsRemoteDataSource {
    override suspend fun record(request: RecognitionRequest, type: RecognitionMetricType, value: Any) {
        // The value is sent as its toString, so 0.85 becomes "0.85"; the NetworkResult is not
        // passed back to the caller.
        recognitionRemoteApi.sendMetrics(request.timestamp, RecognitionMetricsRequest(type.metricName, value.toString()))
    }
}
