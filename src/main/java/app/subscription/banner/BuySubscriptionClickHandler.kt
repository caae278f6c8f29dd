package app.subscription.banner

import app.subscription.model.DynamicSubscription

class BuySubscriptionClickHandler(
        private val viewModel: SubsBannerViewModel
) {
    suspend fun handle() {
        val page = viewModel.stateHolder.stateFlow.value.page

        when (val subscription = viewModel.getActiveDynamicSubscription(page?.isSelective ?: false)) {
            is DynamicSubscription.Subs.Unknown -> viewModel.launchPurchaseFlow(null)
            is DynamicSubscription.Offer.None -> viewModel.launchPurchaseFlow(null)

            is DynamicSubscription.Subs.Selective -> {
                val config = viewModel.stateHolder.stateFlow.value.page as BannerPage.SelectivePage

                val subsId = if (config.banner.isWeeklySubsSelected) {
                    subscription.weekly.id
                } else {
                    subscription.yearly.id
                }

                viewModel.launchPurchaseFlow(subsId)
            }

            is DynamicSubscription.Offer.Special -> viewModel.launchPurchaseFlow(subscription.special.id)
        }
    }
}
