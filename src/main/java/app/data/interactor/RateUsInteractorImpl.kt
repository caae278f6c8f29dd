/*
 * Turns app events into one stream of rate-us prompts. Each handler reads its remote config flags
 * on the caller's thread. If a flag is on, it launches a coroutine in the given scope on the IO
 * dispatcher and reads a counter from RateUsRepository there. When the counter equals the trigger
 * value, it waits a short delay and then emits Unit on eventFlow, which getEvents exposes
 * read-only.
 */
package app.data.interactor

import app.session.SessionController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import rateus.RateUsRepository
import repository.RemoteConfigRepository
import timber.log.Timber

class RateUsInteractorImpl(
    private val scope: CoroutineScope,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val rateUsRepository: RateUsRepository,
) : SessionController {

    /**
     * Created with no replay or buffer, so emit suspends until current collectors take the value,
     * and an emission made while nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<Unit>()

    override fun getEvents(): SharedFlow<Unit> = eventFlow.asSharedFlow()

    override fun onAppLaunchedAfterOnboarding() {
        val isThirdLaunchOn = remoteConfigRepository.isThirdLaunchOn()

        Timber.tag("RateUs").d(
            "onAppLaunchedAfterOnboarding: " +
                "isThirdLaunchOn=$isThirdLaunchOn"
        )

        if (isThirdLaunchOn) {
            scope.launch(Dispatchers.IO) {

                val count = rateUsRepository.appLaunchCount()

                Timber.tag("RateUs").d("onAppLaunchedAfterOnboarding: count=$count")

                // This is an exact match, so the prompt fires only when the count is 3 and not on
                // later launches.
                if (count == 3) {
                    Timber.tag("RateUs").d("onAppLaunchedAfterOnboarding: show rate us in 2 sec")

                    delay(2_000L)

                    // The delay runs inside the launched coroutine, so the caller returns at once,
                    // and cancelling the scope during the delay drops the event.
                    eventFlow.emit(Unit)
                }
            }
        }
    }

    override fun onRecognitionSuccess() {
        val isFirstRecognitionOn = remoteConfigRepository.isFirstRecognitionOn()
        val isSecondRecognitionOn = remoteConfigRepository.isSecondRecognitionOn()

        Timber.tag("RateUs").d(
            "onRecognitionSuccess: " +
                "isFirstRecognitionOn=$isFirstRecognitionOn " +
                "isSecondRecognitionOn=$isSecondRecognitionOn"
        )

        if (isFirstRecognitionOn || isSecondRecognitionOn) {
            scope.launch(Dispatchers.IO) {

                val count = rateUsRepository.recognitionSuccessCount()

                Timber.tag("RateUs").d("onRecognitionSuccess: count=$count")

                // Each flag gates its own count: with only the second flag on, a count of 1 emits
                // nothing and a count of 2 emits.
                if ((isFirstRecognitionOn && count == 1) || (isSecondRecognitionOn && count == 2)) {
                    Timber.tag("RateUs").d("onRecognitionSuccess: show rate us in 3 sec")

                    delay(3_000L)

                    eventFlow.emit(Unit)
                }
            }
        }
    }

    override fun onItemAddedToCollection() {
        val isFirstAddedItemEventOn = remoteConfigRepository.isFirstAddedItemEventOn()

        Timber.tag("RateUs").d(
            "onItemAddedToCollection: " +
                "isFirstAddedItemEventOn=$isFirstAddedItemEventOn"
        )

        if (isFirstAddedItemEventOn) {
            scope.launch(Dispatchers.IO) {

                val count = rateUsRepository.itemAddedCount()

                Timber.tag("RateUs").d("onItemAddedToCollection: count=$count")

                // Only a count of exactly 1 triggers the prompt, so later additions emit nothing.
                if (count == 1) {
                    Timber.tag("RateUs").d("onItemAddedToCollection: show rate us in 1 sec")

                    delay(1_000L)

                    eventFlow.emit(Unit)
                }
            }
        }
    }
}
