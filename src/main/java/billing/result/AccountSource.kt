package billing.result

// Where the paywall was opened from (its analytics and its offer).
enum class AccountSource {
    ACCOUNT,
}
