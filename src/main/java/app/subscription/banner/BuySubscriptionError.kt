package app.subscription.banner

// The store could not start the purchase (its products are not listed yet, or it refused the purchase flow).
class BuySubscriptionError : Exception("The purchase could not be started")
