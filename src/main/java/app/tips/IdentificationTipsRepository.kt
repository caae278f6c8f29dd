package app.tips

import app.recognition.RecognitionRequest

// When the capture screen opens its attention tips by itself: the first time it is shown while the app runs.
// The result screen's tips: the attention sheet every few recognitions (until "don't remind again"), the
// multiple-results tip once.
class IdentificationTipsRepository {
    private var tipsShown = false
    private var attentionTipsDisabled = false
    private var multipleResultsTipShown = false
    private val countedRecognitions = mutableSetOf<Long>()

    fun isCameraBlocked(): Boolean = !tipsShown.also { tipsShown = true }

    fun shouldShowAttentionTips(): Boolean = !attentionTipsDisabled

    fun disableAttentionTips() {
        attentionTipsDisabled = true
    }

    // counts each recognition once, however often its result is shown
    fun markAttentionTipsShown(trackingTs: RecognitionRequest) {
        countedRecognitions += trackingTs.timestamp
    }

    fun recognitionsCount(): Int = countedRecognitions.size

    fun isMultipleResultsTipShown(): Boolean = multipleResultsTipShown

    fun markMultipleResultsTipsShown() {
        multipleResultsTipShown = true
    }
}
