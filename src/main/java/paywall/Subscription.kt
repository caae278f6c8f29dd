package paywall

// The paywall's kind: a weekly subscription with a trial against a yearly one, or two yearly ones
sealed interface Subscription {
    sealed interface Trial : Subscription {
        data object Default : Trial
    }

    data object Standard : Subscription
}
