package app.subscription.banner

// What the paywall's user does (SubsBannerViewModel.onAction).
sealed interface SubsBannerAction {
    data object Close : SubsBannerAction

    data object Back : SubsBannerAction

    // the free trial of the weekly subscription on or off
    data object ToggleTrial : SubsBannerAction

    data class SelectWeekly(val isWeekly: Boolean) : SubsBannerAction

    data object BuySubscription : SubsBannerAction

    data object OpenTerms : SubsBannerAction

    data object OpenPrivacy : SubsBannerAction

    data object DismissBuyError : SubsBannerAction

    // the dialog about the store's connection is closed: try to connect again, or leave the paywall
    data class ConnectionErrorDismissed(val shouldRetry: Boolean) : SubsBannerAction
}
