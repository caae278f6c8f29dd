/*
 * Delays one second per call, except when seconds equals the starting value.
 */
package app.subscription.banner

import kotlinx.coroutines.delay

class SpecialOfferTimerTick(
        private val startValue: Long,
) {

    suspend operator fun invoke(seconds: Long) {
        if (seconds != startValue) {
            delay(1000L)
        }
    }
}
