package tracking

// The user's consent status as the analytics are told it
enum class TrackedConsentStatus {
    /**
     * values() and ordinal follow this declaration order.
     */
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED,
    OBTAINED,
}
