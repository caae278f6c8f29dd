/*
 * Collects subscription info from the billing repository, skipping nulls, and for each emission
 * reports a subscription-selected analytics event built from the product's id, type, currency and
 * price, then marks the strategy's selection as selected. It reads the view model's current
 * subscription and screen source on every emission, so both must be available before info arrives.
 */
package app.subscription.banner

import app.subscription.model.SubscriptionProduct
import kotlinx.coroutines.flow.filterNotNull

class ActiveSubscriptionCollector(
        private val viewModel: SubsBannerViewModel
) {

    suspend fun collect() {
        viewModel.billingProductInfoRepository.getSubscriptionInfoFlow().filterNotNull().collect { subs ->
            val info = subs.productInfo
            val isTrialAvailable = info.productDetails.hasFreeTrial && viewModel.billingProductInfoRepository.isPurchasable(info.productId)

            // Throws IllegalArgumentException if the subscription is still null when info arrives.
            val subscription = requireNotNull(viewModel.subscription.value)
            val subscriptionId = subscription.toAnalyticsName()

            val subscriptionProduct = SubscriptionProduct(
                    productId = info.productId,
                    type = info.type,
                    currencyCode = info.productDetails.priceCurrencyCode,
                    amountMicros = info.productDetails.priceAmount
            )

            val screen = viewModel.args.source.mapToScreen()

            viewModel.trackerSubscriptionAnalyticEvents.trackSubscriptionSelected(
                    subscriptionId = subscriptionId,
                    subscriptionProduct = subscriptionProduct,
                    isTrialAvailable = isTrialAvailable,
                    screen = screen
            )

            viewModel.strategy.updateSelection(isSelected = true)
        }
    }
}
