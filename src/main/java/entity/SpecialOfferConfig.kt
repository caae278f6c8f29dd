package entity

// Whether the special subscription offer is on
data class SpecialOfferConfig(
    val isEnabled: Boolean,
)
