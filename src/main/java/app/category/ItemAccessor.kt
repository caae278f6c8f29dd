package app.category

// Content type lookup for a lazy list: every item shares the null content type.
class ItemAccessor(val items: List<Any?>) : (Int) -> Any? {
	/**
	 * Out-of-range indexes still throw, but the element itself is ignored.
	 */
	override fun invoke(index: Int): Any? {
		items[index]
		return null
	}
}
