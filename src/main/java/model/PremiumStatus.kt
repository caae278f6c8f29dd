/*
 * Whether the user is premium, with UNDEFINED while that is not yet known.
 */
package model

enum class PremiumStatus {
    UNDEFINED,
    NO_PREMIUM,
    PREMIUM,
}
