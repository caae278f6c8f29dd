/*
 * Gives the string ts its own compile-time type, while at runtime it is usually just the string.
 */
package collections

@JvmInline
value class CollectionsUpdateTs(val ts: String)
