package ui.components

/**
 * Wrapper holding a single [value]; two wrappers are equal when their values are equal.
 */
data class ImmutableWrapper<T>(val value: T)
