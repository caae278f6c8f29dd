/*
 * Collects recognition states; only those for the current tracking timestamp reach the collector.
 */
package identification.result

internal suspend fun IdentificationResultViewModel.collectRecognitionState() {
    recognitionInteractor.recognitionState
        .collect(RecognitionStateFilter(RecognitionStateCollector(this), this))
}
