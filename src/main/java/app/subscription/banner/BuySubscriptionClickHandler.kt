/*
 * Starts the purchase flow for the active dynamic subscription, treating a missing page as not
 * selective. Text variants launch with no product id, standard prices buy the biannual product,
 * and trial prices pick weekly or annual from the selective banner's choice.
 */
package app.subscription.banner

import paywall.DynamicSubscription

class BuySubscriptionClickHandler(
        private val viewModel: SubsBannerViewModel
) {
    suspend fun handle() {
        val page = viewModel.stateHolder.state.value.page

        when (val subscription = viewModel.getActiveDynamicSubscription(page?.isSelective ?: false)) {
            is DynamicSubscription.Trial.Text -> viewModel.launchPurchaseFlow(null)
            is DynamicSubscription.Standard.Text -> viewModel.launchPurchaseFlow(null)

            is DynamicSubscription.Trial.Prices -> {
                // The cast requires the current page to be a SelectivePage, otherwise it throws
                // ClassCastException.
                val config = viewModel.stateHolder.state.value.page as BannerPage.SelectivePage

                val subsId = if (config.banner.isWeeklySubsSelected) {
                    subscription.weekly.productId
                } else {
                    subscription.annual.productId
                }

                viewModel.launchPurchaseFlow(subsId)
            }

            is DynamicSubscription.Standard.Prices -> viewModel.launchPurchaseFlow(subscription.biannual.productId)
        }
    }
}
