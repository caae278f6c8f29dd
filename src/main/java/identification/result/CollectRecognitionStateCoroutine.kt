package identification.result

internal suspend fun IdentificationResultViewModel.collectRecognitionState() {
    recognitionInteractor.observe()
        .collect(RecognitionStateFilter(RecognitionStateCollector(this), this))
}
