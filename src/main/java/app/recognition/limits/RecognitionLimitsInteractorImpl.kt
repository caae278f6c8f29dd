package app.recognition.limits

import entity.CollectionLimitState
import recognition2.RecognitionLimitsRepository
import app.repository.PremiumStateRepository
import repository.RemoteConfigRepository

/**
 * Реализация интерактора
 */
internal class RecognitionLimitsInteractorImpl(
    private val premiumStateRepository: PremiumStateRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val recognitionLimitsRepository: RecognitionLimitsRepository,
) : RecognitionLimitsInteractor {

    /**
     * Stores a timestamp only for non-premium users under a Limited config; canMakeNewRecognition
     * counts these stored records.
     */
    override suspend fun checkLimits(currentTime: Long) {
        // записываем новое распознавание только если подписки нет
        if (premiumStateRepository.isPremium()) return

        when (val collectionLimitState = remoteConfigRepository.getCollectionLimitState()) {
            CollectionLimitState.Unlimited -> {
                // бесконечное число распознавание, ничего писать не надо
            }

            is CollectionLimitState.Limited -> {
                recognitionLimitsRepository
                    .saveRecognition(currentTime)
            }
        }
    }

    /**
     * Premium is checked first, so subscribers never read the remote config.
     */
    override suspend fun canMakeNewRecognition(): Boolean {
        // без ограничений для подписчика
        if (premiumStateRepository.isPremium()) return true

        return when (val collectionLimitState = remoteConfigRepository.getCollectionLimitState()) {
            CollectionLimitState.Unlimited -> {
                // бесконечное число распознавание
                true
            }

            is CollectionLimitState.Limited -> {
                val count = recognitionLimitsRepository.getRecognitionCount()
                // Strict less-than: with limit 3, counts 0–2 allow a recognition and count 3
                // refuses.
                count < collectionLimitState.limit
            }
        }
    }
}
