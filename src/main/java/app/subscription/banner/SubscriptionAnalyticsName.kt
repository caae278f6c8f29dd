package app.subscription.banner

import paywall.Subscription

// The paywall's kind as the analytics events name it.
fun Subscription.toAnalyticsName(): String = when (this) {
    Subscription.Trial.Default -> "weekly_trial_yearly"
    Subscription.Standard -> "special_offer"
}
