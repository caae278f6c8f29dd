/*
 * Turns an item function into an index function over items. An out-of-range index throws.
 */
package app.category

private class ListItemNullMapper<In>(
    private val mapper: (In) -> Any?,
    private val items: List<In>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return mapper(item)
    }
}
