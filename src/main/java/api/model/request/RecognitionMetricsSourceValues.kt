/*
 * When invoked, supplies a serializer for RecognitionMetricsRequest.Source by passing its values,
 * three serial names and three null annotation entries to z_2.a.
 */
package api.model.request

import X8.z_2
import kotlinx.serialization.KSerializer

// Builds the enum serializer for RecognitionMetricsRequest.Source with its serial names.
object RecognitionMetricsSourceValues : () -> KSerializer<RecognitionMetricsRequest.Source> {
    /**
     * Each invoke call calls z_2.a anew.
     */
    override fun invoke(): KSerializer<RecognitionMetricsRequest.Source> = z_2.a(
        "mushroom.identifier.core.api.model.request.RecognitionMetricsRequest.Source",
        RecognitionMetricsRequest.Source.values(),
        arrayOf<String?>("camera", "gallery", "unknown"),
        arrayOf<Array<Annotation>?>(null, null, null),
    )
}
