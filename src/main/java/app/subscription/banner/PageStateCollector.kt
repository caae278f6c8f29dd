package app.subscription.banner

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class PageStateCollector(
        private val viewModel: SubsBannerViewModel,
) {

    suspend fun collect() {
        val mainSubscription = viewModel.subscription.filterNotNull()

        // The last flow's value is not used; it only triggers a recomputation.
        combine(
                mainSubscription,
                viewModel.isTrialSelected,
                viewModel.isWeeklySubsSelected,
                viewModel.billingProductInfoRepository.timerFlow(),
        ) { subscription, isTrialSelected, isWeeklySelected, _ ->
            SubscriptionStateUi(
                    baseSubscription = subscription,
                    dynamicSubscription = viewModel.billingProductInfoRepository.getDynamicSubscription(subscription, isTrialSelected),
                    isTrialSelected = isTrialSelected,
                    isWeeklySubsSelected = isWeeklySelected,
            )
        }.flatMapLatest { state ->
            viewModel.getSpecialOfferTimerFlow(state.baseSubscription).map { seconds ->
                val page = buildBannerState(
                        baseSubscription = state.baseSubscription,
                        dynamicSubscription = state.dynamicSubscription,
                        isTrialSelected = state.isTrialSelected,
                        isWeeklySubsSelected = state.isWeeklySubsSelected,
                        seconds = seconds,
                )

                page to seconds
            }
        }.collect { (page, seconds) ->
            viewModel.stateHolder.update {
                it.copy(page = page)
            }

            if (seconds != null && seconds == 0L) {
                viewModel.strategy.setTimerRunning(false)
            }
        }
    }
}
