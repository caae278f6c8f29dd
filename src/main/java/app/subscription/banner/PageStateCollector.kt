/*
 * Keeps the state holder's banner page in step with the subscription, the trial and weekly
 * selections and product prices. Each combined change builds a SubscriptionStateUi with its
 * dynamic subscription, then switches to the timeout flow for that base subscription, cancelling
 * the previous one, and builds a page for every remaining-seconds value. When the countdown
 * reaches zero the strategy's selection is cleared.
 */
package app.subscription.banner

import app.subscription.banner.SubsBannerViewModel.SubscriptionStateUi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class PageStateCollector(
        private val viewModel: SubsBannerViewModel,
) {

    suspend fun collect() {
        // Null subscriptions are dropped, so no page is built until one is set.
        val mainSubscription = viewModel.subscription.filterNotNull()

        // The last flow's value is not used; it only triggers a recomputation.
        combine(
                mainSubscription,
                viewModel.isTrialSelected,
                viewModel.isWeeklySubsSelected,
                viewModel.billingProductInfoRepository.getProductPricesFlow(),
        ) { subscription, isTrialSelected, isWeeklySelected, _ ->
            SubscriptionStateUi(
                    baseSubscription = subscription,
                    dynamicSubscription = viewModel.billingProductInfoRepository.getDynamicSubscription(subscription, isTrialSelected),
                    isTrialSelected = isTrialSelected,
                    isWeeklySubsSelected = isWeeklySelected,
            )
        }.flatMapLatest { state ->
            viewModel.checkDynamicSubscriptionTimeout(state.baseSubscription).map { seconds ->
                val page = buildBannerState(
                        subscriptionTest = state.baseSubscription,
                        dynamicSubscription = state.dynamicSubscription,
                        trialSelected = state.isTrialSelected,
                        isInTestGroupWeekSubs = state.isWeeklySubsSelected,
                        offerRemainingTimeSeconds = seconds,
                )

                // Seconds travel with the page so the collector can react to the countdown end.
                page to seconds
            }
        }.collect { (page, seconds) ->
            viewModel.stateHolder.state.update {
                it.copy(page = page)
            }

            // A null seconds value never clears the selection; only exactly zero does.
            if (seconds != null && seconds == 0L) {
                viewModel.strategy.updateSelection(isSelected = false)
            }
        }
    }
}
