/*
 * Maps any input, null included, to null, whatever its value.
 */
package app.category

private object NullItemMapper : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
